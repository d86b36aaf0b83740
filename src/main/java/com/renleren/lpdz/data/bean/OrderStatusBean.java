/*
 * Wraps one page of orders as a list of ListBean. Each entry has an id, an int status, two
 * timestamp Strings and a short product list. Its nested ProductsBean keeps only name, picture and
 * price, with no quantity, unlike the detail bean's version. All members are plain getters and
 * setters.
 */
package com.renleren.lpdz.data.bean;

import java.util.List;

/**
 * Data of getUserOrder: one page of orders.
 */
public class OrderStatusBean {

    /**
     * Null until setList is called; readers need to handle a null list as well as an empty one.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String id;
        // -1 closed, 0 unpaid, 1 purchasing, 2 awaiting delivery, 3 delivering, 4 done
        private int status;
        // "yyyy-MM-dd HH:mm:ss"
        private String createTime;
        // "yyyy-MM-dd HH:mm:ss"
        private String serverTime;
        /**
         * The order's lines, with only name, pictures and tradePrice per line here.
         */
        private List<ProductsBean> products;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Primitive int, so a missing status reads 0, the unpaid code.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public static class ProductsBean {

            private String name;
            private String pictures;
            /**
             * Price as a String; parse it before summing lines.
             */
            private String tradePrice;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPictures() {
                return pictures;
            }

            public void setPictures(String pictures) {
                this.pictures = pictures;
            }

            public String getTradePrice() {
                return tradePrice;
            }

            public void setTradePrice(String tradePrice) {
                this.tradePrice = tradePrice;
            }
        }
    }
}
