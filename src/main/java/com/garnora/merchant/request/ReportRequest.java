/*
 * Report query parameters; a new instance sets typeCode to service and copies the store id from
 * StoreUtil at construction, so a later store change does not reach an existing request.
 */
package com.garnora.merchant.request;

import com.garnora.merchant.newmodel.ModelJsonDataRequest;
import com.garnora.merchant.utils.StoreUtil;

import java.util.List;

public class ReportRequest implements ModelJsonDataRequest {
    public String typeCode;
    public String startTime;
    public String overTime;
    public List<String> serviceItem;
    public List<String> staffId;
    public String storeId;

    {
        typeCode = "service";
        storeId = StoreUtil.getStoreId();
    }
}
