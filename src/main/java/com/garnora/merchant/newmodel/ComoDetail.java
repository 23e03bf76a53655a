/*
 * Describes a booked service order with user, QR code, reserve time and payment fields, and turns
 * its raw serviceItem object into typed service lines on demand.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class ComoDetail extends BaseMode {
    public String orderId;
    public String userPhone;
    public String userName;
    public String qrCode;
    public String typeCode;
    public String reserveTime;
    public String pay;
    public String createTime;
    private Object serviceItem;

    /**
     * Round-trips serviceItem through JSON into List<ServiceItem>; null input, a null parse or an
     * empty result all give a new empty list.
     */
    public List<ServiceItem> getServiceItem() {
        List<ServiceItem> items = new ArrayList<>();
        if (serviceItem != null) {
            JsonUtil util = JsonUtil.newInstance();
            String body = util.toJson(serviceItem);
            List<ServiceItem> services = util.fromJson(body, new TypeReference<List<ServiceItem>>(){});
            if (services != null && services.size() > 0)
                items.addAll(services);
        }
        return items;
    }

    /**
     * One service line; being a BaseMode, it reports view type -1 unless set.
     */
    public static class ServiceItem extends BaseMode{
        public String packageName;
        public String count;
        public String serviceName;
        public String price;
    }
}
