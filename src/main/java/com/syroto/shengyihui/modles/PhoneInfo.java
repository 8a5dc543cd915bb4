package com.syroto.shengyihui.modles;

/**
 * One contact read from the phone book (name and number); the list goes to the server as JSON.
 */
public class PhoneInfo {

    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public PhoneInfo(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
