/*
 * Holds one product's full detail: text fields, base price, unit and specification, an on-sale
 * flag, a purchase cap, a list of picture paths and an optional activity with its own price. Its
 * ActivityMapBean is a separate type from PreOrderBean's, even though both have the single price
 * field. Values therefore cannot be passed between the two without copying.
 */
package com.renleren.lpdz.data.bean;

import java.util.List;

/**
 * Data of getDetailById, the product detail. pictures is a list here, unlike the list beans.
 */
public class ProductBean {

    private String id;
    private String name;
    private String descr;
    /**
     * Base price as a String such as "12.00". When activityMap is non-null, OrderShippingBean's
     * rule takes the activity price instead.
     */
    private String price;
    private String unit;
    // specification, e.g. "500g"
    private String amount;
    // 0 = off sale
    private int online;
    /**
     * Primitive int, so a missing cap reads 0.
     */
    private int max_count;
    /**
     * Null until set; check the size before reading the first picture.
     */
    private List<String> pictures;
    // null when the product has no activity
    private ActivityMapBean activityMap;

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

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    /**
     * Check for null before reading the activity price.
     */
    public ActivityMapBean getActivityMap() {
        return activityMap;
    }

    public void setActivityMap(ActivityMapBean activityMap) {
        this.activityMap = activityMap;
    }

    /**
     * Activity of the product; only its price is read.
     */
    public static class ActivityMapBean {

        // activity price, e.g. "9.90"
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
