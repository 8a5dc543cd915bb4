/*
 * Flat carrier for six Strings naming a company, job, order id, target id, user icon and user
 * name. It has getters only, so its values come from reflective filling and are null when absent.
 */
package com.syroto.shengyihui.modles;

public class JsSendbean {

    private String companyname;
    private String job;
    private String orderid;
    private String targetid;
    private String usericon;
    private String username;

    public String getCompanyname() {
        return companyname;
    }

    public String getJob() {
        return job;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getTargetid() {
        return targetid;
    }

    public String getUsericon() {
        return usericon;
    }

    public String getUsername() {
        return username;
    }
}
