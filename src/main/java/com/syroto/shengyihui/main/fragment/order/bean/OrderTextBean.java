/*
 * Pairs an id with a display name, keeping the id as text even when it is built from a number.
 */
package com.syroto.shengyihui.main.fragment.order.bean;

public class OrderTextBean {

    private String id;
    private String name;

    public OrderTextBean() {
    }

    public OrderTextBean(int id, String name) {
        // String.valueOf stores 12 as "12", so getId returns a string whichever constructor built
        // the bean.
        this.id = String.valueOf(id);
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
