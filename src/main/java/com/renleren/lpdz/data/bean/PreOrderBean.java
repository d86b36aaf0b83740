/*
 * Holds what checkout needs before an order exists: the cart lines the user checked, each with its
 * quantity and product, and the address to deliver to. Each product carries a base price and an
 * optional activity with its own price. This bean does not choose between the two; for example,
 * preferring activity "9.90" over base "12.00" is left to the caller. DefAddressBean is the only
 * Serializable type here. Its fields are Strings and an int, all of which serialize by default.
 */
package com.renleren.lpdz.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of preOrder: the checked cart products and the default address (null when none).
 */
public class PreOrderBean {

    /**
     * Null until set; iterate only after a null check.
     */
    private List<OrderProductBean> orderProduct;
    /**
     * Null when there is no default address, so callers must check it before reading name or
     * phone.
     */
    private DefAddressBean defAddress;

    public List<OrderProductBean> getOrderProduct() {
        return orderProduct;
    }

    public void setOrderProduct(List<OrderProductBean> orderProduct) {
        this.orderProduct = orderProduct;
    }

    public DefAddressBean getDefAddress() {
        return defAddress;
    }

    public void setDefAddress(DefAddressBean defAddress) {
        this.defAddress = defAddress;
    }

    public static class OrderProductBean {

        /**
         * Cart quantity of this product; a primitive, so 0 when absent.
         */
        private int cartProductNum;
        private ProductBean product;

        public int getCartProductNum() {
            return cartProductNum;
        }

        public void setCartProductNum(int cartProductNum) {
            this.cartProductNum = cartProductNum;
        }

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public static class ProductBean {

            private String id;
            private String name;
            // picture path(s) as one String
            private String pictures;
            /**
             * Base price as a String. By OrderShippingBean's rule it is the price to send only
             * when activityMap is null.
             */
            private String price;
            // 0 = off sale
            private int online;
            // null when the product has no activity
            private ActivityMapBean activityMap;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * An int, so an absent value reads 0, which by the field comment means off sale.
             */
            public int getOnline() {
                return online;
            }

            public void setOnline(int online) {
                this.online = online;
            }

            /**
             * Check for null before calling getPrice, since products without an activity have no
             * map.
             */
            public ActivityMapBean getActivityMap() {
                return activityMap;
            }

            public void setActivityMap(ActivityMapBean activityMap) {
                this.activityMap = activityMap;
            }

            /**
             * Activity of the product; only its price is read.
             */
            public static class ActivityMapBean {

                // activity price, e.g. "9.90"
                private String price;

                /**
                 * A String such as "9.90"; parse it before any comparison with the base price.
                 */
                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }
    }

    /**
     * A delivery address; also the element of getRecAddress. Serializable for Intent extras.
     */
    public static class DefAddressBean implements Serializable {

        private String id;
        private String name;
        private String phone;
        private String villageName;
        // house number
        private String brand;
        // 1 = default, 0 = not
        private int isDefault;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        /**
         * An int, so an absent value reads 0, meaning not default.
         */
        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
