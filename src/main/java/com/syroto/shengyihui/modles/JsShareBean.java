/*
 * Carries the settings for one share action: type, title, description, icon, target URL, an image
 * and its type, plus a WebsiteContent holding a website URL. Every field starts as null and is
 * filled and read only through plain setters and getters, so callers must handle null for any
 * value that was never set.
 */
package com.syroto.shengyihui.modles;

public class JsShareBean {

    private String sharetype;//分享类型
    private String sharetitle;//分享的标题
    private String sharedesc;//分享的描述
    private String shareicon;//分享的图标
    private String shareurl;//分享的地址
    /**
     * shareImage is separate from shareicon; both are plain strings with no format check here.
     */
    private String shareImage;

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    private String imgType;//图片的类型

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public String getShareicon() {
        return shareicon;
    }

    public void setShareicon(String shareicon) {
        this.shareicon = shareicon;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * Null until setWebsiteContent is called, so getWebsiteContent().getWebsiteUrl() throws
     * NullPointerException when no content was set.
     */
    private JsShareBean.WebsiteContent websiteContent;

    public JsShareBean.WebsiteContent getWebsiteContent() {
        return websiteContent;
    }

    public void setWebsiteContent(JsShareBean.WebsiteContent websiteContent) {
        this.websiteContent = websiteContent;
    }
    /**
     * WebsiteContent is static, so new JsShareBean.WebsiteContent() works without a JsShareBean;
     * its field is package-private and also reachable through its accessors.
     */
    public static class WebsiteContent{
        String websiteUrl;//微官网地址

        public String getWebsiteUrl() {
            return websiteUrl;
        }

        public void setWebsiteUrl(String websiteUrl) {
            this.websiteUrl = websiteUrl;
        }
    }
}
