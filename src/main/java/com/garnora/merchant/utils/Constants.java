/*
 * Shared key constants; ADDRESS_KEY gives the code that writes an address value and the code that
 * reads it the same fixed name.
 */
package com.garnora.merchant.utils;

/**
 * 常量
 */
public class Constants {

    public static final String ADDRESS_KEY = "address_key";
}
