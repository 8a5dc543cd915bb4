package com.syroto.shengyihui.main.fragment.order.bean;

public class OrderTextBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
