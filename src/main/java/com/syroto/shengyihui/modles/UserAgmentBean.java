/*
 * Write-only bag of client details: OS and app version codes, brand, model, network mode, platform
 * and source. It has setters but no getters, so nothing in this class reads the values back. Only
 * reflection-based code can get them out.
 */
package com.syroto.shengyihui.modles;

public class UserAgmentBean {

    /**
     * All eight fields are Strings, even the version codes, so callers must convert any numbers to
     * text before setting them.
     */
    private String android;
    private String appversioncode;
    private String brand;
    private String model;
    private String netmode;
    private String osversion;
    private String platform;
    private String source;

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setAppversioncode(String appversioncode) {
        this.appversioncode = appversioncode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetmode(String netmode) {
        this.netmode = netmode;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
