package com.syroto.shengyihui.modles;

import java.util.List;

/**
 * One province of the address table, with its cities and their areas. Ids come as id and, in the
 * newer table, as proid / cityid / countyid.
 */
public class JsonBean {

    private int id;
    private int proid;
    private List<CityBean> cityList;

    public int getId() {
        return id;
    }

    public int getProid() {
        return proid;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {

        private List<MyBean> area;
        private int id;
        private int cityid;

        public List<MyBean> getArea() {
            return area;
        }

        public int getId() {
            return id;
        }

        public int getCityid() {
            return cityid;
        }
    }
}
