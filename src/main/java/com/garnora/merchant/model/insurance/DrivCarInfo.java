/*
 * Models a status message plus a list of cards, where each card has a type string and a list of
 * items. Each item carries content and description strings and two untyped values, index and nID.
 * The outer class is serializable, but its nested classes do not declare Serializable.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;
import java.util.List;

public class DrivCarInfo implements Serializable{

    private MessageBean message;
    private List<CardsinfoBean> cardsinfo;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public List<CardsinfoBean> getCardsinfo() {
        return cardsinfo;
    }

    public void setCardsinfo(List<CardsinfoBean> cardsinfo) {
        this.cardsinfo = cardsinfo;
    }

    /**
     * Pairs an integer status code with its text explanation. The status is 0 when it is never
     * set.
     */
    public static class MessageBean {
        private int status;//状态码
        private String value;//状态码解释

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Groups items under one type string. Nothing in this class ties particular type values to
     * particular item contents.
     */
    public static class CardsinfoBean {
        private String type;

        /**
         * Null until set, so a reader should check for null before iterating it.
         */
        private List<ItemsBean> items;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            /**
             * Typed as Object, so the value may hold a number, a string or null, and a reader must
             * check its runtime type before casting.
             */
            private Object index;
            private String content;
            private String desc;
            /**
             * Also typed as Object, so it needs the same runtime type check before use as index.
             */
            private Object nID;

            public Object getIndex() {
                return index;
            }

            public void setIndex(Object index) {
                this.index = index;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public Object getNID() {
                return nID;
            }

            public void setNID(Object nID) {
                this.nID = nID;
            }
        }
    }
}
