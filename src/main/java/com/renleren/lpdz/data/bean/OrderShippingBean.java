/*
 * Carries the order being placed: the chosen address id, the service-time id and one ProductsBean
 * per line holding product id, unit price and count. Setters do no validation, so unset ids stay
 * null.
 */
package com.renleren.lpdz.data.bean;

import java.util.List;

/**
 * Request body of order/add.
 */
public class OrderShippingBean {

    private String addressId;
    private String serviceTimeId;
    private List<ProductsBean> products;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getServiceTimeId() {
        return serviceTimeId;
    }

    public void setServiceTimeId(String serviceTimeId) {
        this.serviceTimeId = serviceTimeId;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * Its own nested type, not the ProductsBean of the order detail or the order list.
     */
    public static class ProductsBean {

        private String productId;
        // activity price when there is one, else the product price
        private String price;
        /**
         * Primitive int, so an unset count stays 0 rather than null.
         */
        private int number;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
