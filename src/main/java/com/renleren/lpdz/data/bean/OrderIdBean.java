package com.renleren.lpdz.data.bean;

/**
 * Data of order/add: the new order's id.
 */
public class OrderIdBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
