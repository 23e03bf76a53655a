/*
 * Carries one hot search term with its id and type code.
 */
package com.garnora.merchant.newmodel;

public class HotSearchBean implements ModelJsonDataRequest {
    public String typeCode;
    public String name;
    public String id;
}
