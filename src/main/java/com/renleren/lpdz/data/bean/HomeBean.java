/*
 * Holds one page of product rows plus the total page count, so a list screen can tell whether more
 * pages remain. Each row describes one product: price as text, a comma-joined picture list, sale
 * state, purchase limit and an optional activity. The activity reuses ProductBean's nested type,
 * so both beans share one activity shape.
 */
package com.renleren.lpdz.data.bean;

import java.util.List;

/**
 * Data of getModuleProduct and getProductByCL2: one page of products and the page count.
 */
public class HomeBean {

    private List<ListBean> list;
    /**
     * The page count, not the item count. A caller has reached the last page once its page number
     * equals this value.
     */
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One product row; also the element of getProductByName.
     */
    public static class ListBean {

        private String id;
        private String name;
        private String descr;
        // comma-separated picture paths, e.g. "/img/p1.png,/img/p2.png"
        private String pictures;
        // 0 = off sale
        private int online;
        /**
         * Kept as a decimal String so it can go straight into Arith's exact string arithmetic
         * without double rounding.
         */
        private String price;
        /**
         * Display text for the selling unit, shown beside the price.
         */
        private String unit;
        // purchase limit
        private int maxCount;
        // null when the product has no activity
        private ProductBean.ActivityMapBean activityMap;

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

        public String getPictures() {
            return pictures;
        }

        /**
         * Splitting on commas gives each picture path; a single picture has no comma.
         */
        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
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

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public ProductBean.ActivityMapBean getActivityMap() {
            return activityMap;
        }

        public void setActivityMap(ProductBean.ActivityMapBean activityMap) {
            this.activityMap = activityMap;
        }
    }
}
