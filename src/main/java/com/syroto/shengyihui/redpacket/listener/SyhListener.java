/*
 * Groups the callback interfaces that the address and industry pickers in UIConfigurationManager
 * call with the chosen names and their ids.
 */
package com.syroto.shengyihui.redpacket.listener;

public class SyhListener {

    /**
     * 地址选择监听
     */
    public interface AddressSelectListener{
        void addressSelectListener(String province, String city, String county, Integer provinceId, Integer cityId,Integer countyId);
    }


    /**
     * 行业选择监听
     */
    public interface IndustrySelectListener{
        void industrySelectListener(String industryName, Integer industryId);
    }


}
