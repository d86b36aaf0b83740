/*
 * Names the product and how many units to add. Both are set through setters before the body is
 * sent, and number stays 0 if never set.
 */
package com.renleren.lpdz.data.bean;

/**
 * Request body of shoppingcart/addProduct.
 */
public class AddShippingCartBean {

    private String productId;
    private int number;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
