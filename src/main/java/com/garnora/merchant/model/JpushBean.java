/*
 * Wraps a push payload that holds string identifiers for action, message log, order, store, store
 * name and user, next to a public integer eventFlag. payload is read through its getter, and the
 * class has no setter for it. InnerJpushBean offers a getter and a setter for each of its six
 * fields.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

public class JpushBean implements Serializable{

    private InnerJpushBean payload;

    /**
     * A public int that stays 0 until assigned.
     */
    public int eventFlag;

    public InnerJpushBean getPayload() {
        return payload;
    }

    /**
     * Declared as an inner (non-static) class, so creating one needs an enclosing JpushBean, and
     * serializing it also writes that enclosing instance through its hidden outer reference.
     */
    public class InnerJpushBean implements Serializable{
        private String action;
        private String messageLogId;
        private String orderId;
        private String storeId;
        private String storeName;
        private String userId;

        public String getAction() {
            return action;
        }

        public String getMessageLogId() {
            return messageLogId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getUserId() {
            return userId;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setMessageLogId(String messageLogId) {
            this.messageLogId = messageLogId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
