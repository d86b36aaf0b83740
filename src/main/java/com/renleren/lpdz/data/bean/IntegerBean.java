package com.renleren.lpdz.data.bean;

public class IntegerBean {
    /**
     * flag is a primitive int, so an absent value reads as 0.
     */
    private int flag ;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
