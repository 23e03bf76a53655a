/*
 * Models a message made of a vc string, a version string and a nested params object that describes
 * one commodity by goods name, price and product, shelf, shop and store identifiers. Only the
 * nested ParamsBean implements Serializable, and the outer class does not, so only ParamsBean can
 * go through Java serialization on its own.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

public class JavaScriptActivityCommodity {

    private String vc;

    private ParamsBean params;
    private String version;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Static nested class, so it can be created and passed around without an enclosing
     * JavaScriptActivityCommodity instance.
     */
    public static class ParamsBean implements Serializable {
        private String goodsName;
        /**
         * A boxed Float, so a missing price stays null, and unboxing it into a primitive float in
         * that state throws NullPointerException.
         */
        private Float prices;
        private String productId;
        private String shelfId;
        private String shopId;
        private String shopName;
        /**
         * The field keeps the underscore in its name, and its accessors follow it as getStore_id
         * and setStore_id.
         */
        private String store_id;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public Float getPrices() {
            return prices;
        }

        public void setPrices(Float prices) {
            this.prices = prices;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        /**
         * shelfId has a getter here but no setter, so within this class it stays null unless it is
         * assigned some other way.
         */
        public String getShelfId() {
            return shelfId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }
    }

}
