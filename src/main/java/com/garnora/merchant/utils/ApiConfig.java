package com.garnora.merchant.utils;

/**
 * 接口地址
 */
public class ApiConfig {

    /**
     * 以 "/" 结尾, 后接 "api/..."
     */
    public static final String baseUrl = "https://api.merchant.example/";
}
