/*
 * Holds the cart's rows, each pairing a row id, quantity and checked state with the product it
 * refers to. ListBean implements the adapter library's MultiItemEntity, so a list adapter can pick
 * each row's layout from getItemType. Rows are identified by the row id, which RequestCartNumBean
 * and RequestCartStatsBean send. Two checked markers exist, checked_state on the row and checkType
 * on the product, and they do not affect each other.
 */
package com.renleren.lpdz.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Data of the cart calls: the cart rows.
 */
public class ShippingCartProductBean {

    /**
     * Null until set; check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One cart row. itemType is set by the cart screens: 1 valid, 2 off sale.
     */
    public static class ListBean implements MultiItemEntity {

        /**
         * Row id. RequestCartNumBean and RequestCartStatsBean carry this value as their id, not
         * the product id.
         */
        private String cartproductid;
        /**
         * Quantity in the cart; a primitive, so 0 when absent.
         */
        private int cartproductnum;
        // 1 = checked
        private int checked_state;
        /**
         * Layout selector kept only on the client. It stays 0 until set, a value that matches
         * neither 1 nor 2 from the class comment.
         */
        private int itemType;
        private ProductBean product;

        public String getCartproductid() {
            return cartproductid;
        }

        public void setCartproductid(String cartproductid) {
            this.cartproductid = cartproductid;
        }

        public int getCartproductnum() {
            return cartproductnum;
        }

        public void setCartproductnum(int cartproductnum) {
            this.cartproductnum = cartproductnum;
        }

        public int getChecked_state() {
            return checked_state;
        }

        public void setChecked_state(int checked_state) {
            this.checked_state = checked_state;
        }

        /**
         * MultiItemEntity's method; the adapter reads it to choose the row's view type.
         */
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        /**
         * Its own nested type, separate from the top-level ProductBean and from PreOrderBean's
         * ProductBean. Its pictures field is a single String here, not a list.
         */
        public static class ProductBean {

            private String id;
            private String name;
            // picture path(s) as one String
            private String pictures;
            private String unit;
            private String amount;
            private String price;
            // 1 = on sale
            private int online;
            /**
             * Purchase cap; 0 when absent.
             */
            private int max_count;
            /**
             * Client-side flag that is false until set. It is independent of the row's
             * checked_state, so changing one does not change the other.
             */
            private boolean checkType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getOnline() {
                return online;
            }

            public void setOnline(int online) {
                this.online = online;
            }

            public int getMax_count() {
                return max_count;
            }

            public void setMax_count(int max_count) {
                this.max_count = max_count;
            }

            public boolean isCheckType() {
                return checkType;
            }

            public void setCheckType(boolean checkType) {
                this.checkType = checkType;
            }
        }
    }
}
