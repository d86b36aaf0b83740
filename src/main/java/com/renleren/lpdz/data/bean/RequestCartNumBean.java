package com.renleren.lpdz.data.bean;

/**
 * Request body of updShoppingCartProduct that sets a row's quantity.
 */
public class RequestCartNumBean {

    // cart row id (cartproductid)
    private String id;
    private int number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
