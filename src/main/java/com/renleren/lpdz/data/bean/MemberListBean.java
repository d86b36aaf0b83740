/*
 * Holds one membership offer through plain getters and setters: id, content text and price are
 * Strings, and checked is a client-side flag. The flag starts false and changes only when
 * setChecked is called.
 */
package com.renleren.lpdz.data.bean;

/**
 * One membership offer of getMemberProductList.
 */
public class MemberListBean {

    private String id;
    private String mpcontent;
    /**
     * Price is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String price;
    // chosen in the list
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMpcontent() {
        return mpcontent;
    }

    public void setMpcontent(String mpcontent) {
        this.mpcontent = mpcontent;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
