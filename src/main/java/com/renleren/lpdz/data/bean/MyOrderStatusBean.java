package com.renleren.lpdz.data.bean;

/**
 * One entry of getGroupStatus: the number of orders in a status. count is a String because
 * it goes straight into TextView.setText.
 */
public class MyOrderStatusBean {

    private int status;
    private String count;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
