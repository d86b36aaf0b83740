/*
 * Holds the phone number and code sent to log in. Both are plain Strings with no format check and
 * stay null until set.
 */
package com.renleren.lpdz.data.bean;

/**
 * Request body of user/login.
 */
public class RequestLoginBean {

    private String phone;
    // the SMS code
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
