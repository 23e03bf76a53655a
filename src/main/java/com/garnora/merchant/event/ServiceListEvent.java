/*
 * Carries a status string and a list of shop service responses together as one serializable event
 * object.
 */
package com.garnora.merchant.event;

import com.garnora.merchant.newmodel.ShopServiceListResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 设置服务分类列表更新的时间响应事件
 */
public class ServiceListEvent implements Serializable {
    public String mStatus;
    public List<ShopServiceListResponse> mListBeen;
}
