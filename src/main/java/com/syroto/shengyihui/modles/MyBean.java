/*
 * Holds two ints, id and countyid, each 0 unless filled.
 */
package com.syroto.shengyihui.modles;

public class MyBean {

    private int id;
    private int countyid;

    public int getId() {
        return id;
    }

    public int getCountyid() {
        return countyid;
    }
}
