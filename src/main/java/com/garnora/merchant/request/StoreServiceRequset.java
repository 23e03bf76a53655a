/*
 * Plain holder for a store service item's parameters; every field is a String and none has a
 * default.
 */
package com.garnora.merchant.request;

import com.garnora.merchant.newmodel.ModelJsonDataRequest;

public class StoreServiceRequset implements ModelJsonDataRequest {
    //    id,commodityDetailId,shelfId,storeId,sales
    public String id;
    public String commodityDetailId;
    public String shelfId;
    public String storeId;
    public String sales;
}
