package com.syroto.shengyihui.redpacket;

/**
 * User-Agment 字段对应结构
 *
 */
public class UserAgmentModel {

    /**
     * Every field is a public String and stays null until assigned.
     */
    public String appversioncode;//app版本号
    public String source;//来源
    public String netmode;//网络模式
    public String model;//手机型号
    public String brand;//手机品牌
    public String osversion;//系统版本
    public String platform;//平台
}
