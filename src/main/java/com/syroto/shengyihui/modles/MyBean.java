package com.syroto.shengyihui.modles;

public class MyBean {

    private int id;

    public int getId() {
        return id;
    }
}
