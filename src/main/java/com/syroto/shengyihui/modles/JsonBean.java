package com.syroto.shengyihui.modles;

public class JsonBean {

    public static class CityBean {

        private String area;
        private int id;

        public String getArea() {
            return area;
        }

        public int getId() {
            return id;
        }
    }
}
