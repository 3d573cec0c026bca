package com.eltalin.bdsh.api;

/**
 * 服务器地址。默认指向本机(回环地址)上的服务器，可用系统属性 base_host 改写；
 * 测试把它设为进程内服务器的地址后调用 ApiCommonConstants.changeBaseHost。
 */
public class ApiConstants {

    public static String base_host = System.getProperty("base_host", "http://127.0.0.1:8080");

}
