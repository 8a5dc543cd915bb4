/*
 * Pairs an int icon with a name; unset values read as 0 and null.
 */
package com.syroto.shengyihui.main.fragment.user.bean;

public class UserInfoItemBean {

    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
