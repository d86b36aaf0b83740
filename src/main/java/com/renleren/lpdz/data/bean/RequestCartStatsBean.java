package com.renleren.lpdz.data.bean;

/**
 * Request body of updShoppingCartProduct that sets a row's checked state.
 */
public class RequestCartStatsBean {

    // cart row id (cartproductid)
    private String id;
    // 1 = checked, 0 = not
    private int checkedState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCheckedState() {
        return checkedState;
    }

    public void setCheckedState(int checkedState) {
        this.checkedState = checkedState;
    }
}
