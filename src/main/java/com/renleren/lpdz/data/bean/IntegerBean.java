package com.renleren.lpdz.data.bean;

public class IntegerBean {
    /**
     * falg is a primitive int, so an absent value reads as 0.
     */
    private int falg ;

    public int getFalg() {
        return falg;
    }

    public void setFalg(int falg) {
        this.falg = falg;
    }
}
