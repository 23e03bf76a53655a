/*
 * Short store entry for a list: id, name, picture URL and master.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class ShopListBean implements Serializable {
    public String id;
    public String name;
    public String pictureUrl;

    public String master;
}
