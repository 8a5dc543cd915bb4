package com.syroto.shengyihui.httputils.config;

//参数配置信息
public class HttpConfig {

    //服务器地址
    public static String BASE_URL ="https://api.example/app-api/";
    //超时
    public static int HTTP_TIME = 1000 * 30;
}
