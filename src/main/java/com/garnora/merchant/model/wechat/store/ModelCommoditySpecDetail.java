package com.garnora.merchant.model.wechat.store;

/**
 * One spec of a commodity's price range (Price_show): the price spec record of Money_detail.
 */
public class ModelCommoditySpecDetail extends Money_detail {
}
