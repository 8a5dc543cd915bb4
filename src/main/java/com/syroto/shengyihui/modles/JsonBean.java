/*
 * Models the three-level address table: a province holds CityBeans, and each city holds AreaBeans.
 * Provinces and cities expose their id twice, as getProid or getCityid and as getId, so code that
 * only asks for getId works at every level; counties get their getId through MyBean's getCountyid.
 */
package com.syroto.shengyihui.modles;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One province of the address table (assets address.json: proid, name, city[cityid, name,
 * area[countyid, countyname]]).
 */
public class JsonBean {
    private int proid;
    private String name;
    private List<CityBean> city;

    public int getProid() {
        return proid;
    }

    public int getId() {
        return proid;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private int cityid;
        private String name;
        private List<AreaBean> area;

        public List<AreaBean> getArea() {
            return area;
        }

        public int getId() {
            return cityid;
        }

        public int getCityid() {
            return cityid;
        }

        public String getName() {
            return name;
        }
    }

    /** A county; a MyBean whose id is the countyid. */
    public static class AreaBean extends MyBean {
        /**
         * Gson fills this field from the JSON key countyname instead of name.
         */
        @SerializedName("countyname")
        private String name;

        @Override
        public int getId() {
            return getCountyid();
        }

        public String getName() {
            return name;
        }
    }
}
