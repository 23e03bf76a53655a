/*
 * Describes an incoming order for a store as a list of detail lines.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;
import java.util.List;

public class InOrderBean implements ModelJsonDataRequest {
    public String storeId;
    public String orderId;
    public List<Details> details;

    /**
     * Non-static, so each Details is bound to an enclosing InOrderBean; typeCode starts as
     * COMMODITY.
     */
    public class Details implements Serializable {
        public String typeCode="COMMODITY";
        public String count;
        public String shelfId;
        public String commodityDetailId;
        public String storeId;
        public String price;
    }
}
