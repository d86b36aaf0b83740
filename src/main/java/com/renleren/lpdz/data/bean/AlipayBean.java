/*
 * Payload of ApiService.aliPay, holding one returned string besides the inherited BaseBean fields.
 */
package com.renleren.lpdz.data.bean;

public class AlipayBean extends BaseBean{
    private String aliPay;

    public String getAliPay() {
        return aliPay;
    }

    public void setAliPay(String aliPay) {
        this.aliPay = aliPay;
    }
}
