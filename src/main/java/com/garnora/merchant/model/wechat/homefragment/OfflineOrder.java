package com.garnora.merchant.model.wechat.homefragment;

/**
 * A walk-in order as the orderinfo_agent list sends it: the same record as ServiceOrder.
 */
public class OfflineOrder extends ServiceOrder {
}
