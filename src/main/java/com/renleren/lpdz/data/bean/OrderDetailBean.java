/*
 * Holds one order's detail: status and pay type as int codes, times and identifiers as Strings,
 * the recipient's name, address and service time, and the list of purchased lines. The nested
 * ProductsBean is its own type, separate from the ProductsBean classes of the other beans, and
 * carries each line's price and quantity. Every member is a plain getter or setter with no checks,
 * so null Strings and a null products list pass through unchanged.
 */
package com.renleren.lpdz.data.bean;

import java.util.List;

/**
 * Data of getOrderById.
 */
public class OrderDetailBean {

    /**
     * Order id, the same value OrderIdBean returns after an order is added.
     */
    private String id;
    // -1 closed, 0 unpaid, 1 purchasing, 2 awaiting delivery, 3 delivering, 4 done
    private int status;
    // minutes since the order was made, as a String
    private String expire;
    // "yyyy-MM-dd HH:mm:ss"
    private String createtime;
    // 0 unpaid, 1 Alipay, other WeChat
    private int payType;
    /**
     * Plain String with no format check; it stays null until set.
     */
    private String tradeNo;
    private String recname;
    private String recaddress;
    private String sertime;
    /**
     * Null until set; check for null before iterating it.
     */
    private List<ProductsBean> products;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The field is a primitive int, so a status that was never set reads 0, which the status table
     * above treats as unpaid.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * A pay type that was never set also reads 0, the unpaid code.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getRecname() {
        return recname;
    }

    public void setRecname(String recname) {
        this.recname = recname;
    }

    public String getRecaddress() {
        return recaddress;
    }

    public void setRecaddress(String recaddress) {
        this.recaddress = recaddress;
    }

    public String getSertime() {
        return sertime;
    }

    public void setSertime(String sertime) {
        this.sertime = sertime;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public static class ProductsBean {

        private String name;
        private String pictures;
        private String tradePrice;
        /**
         * Quantity of this line. To get a line total, parse tradePrice from its String first; for
         * example "3.50" with a count of 2 gives 7.00.
         */
        private int tradeNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getTradePrice() {
            return tradePrice;
        }

        public void setTradePrice(String tradePrice) {
            this.tradePrice = tradePrice;
        }

        public int getTradeNumber() {
            return tradeNumber;
        }

        public void setTradeNumber(int tradeNumber) {
            this.tradeNumber = tradeNumber;
        }
    }
}
