package com.syroto.shengyihui.main.fragment.business.bean;

/**
 * One label of the label list; LabelAdapter reads its name field directly.
 */
public class SessionEntity {

    public String name;
}
