/*
 * Holds the login reply: the token and user id as Strings, plus a membership flag whose boolean
 * getter is named isUnexpired.
 */
package com.renleren.lpdz.data.bean;

/**
 * Data of user/login.
 */
public class LoginBean {

    private String token;
    private String id;
    // true while the membership lasts
    private boolean unexpired;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isUnexpired() {
        return unexpired;
    }

    public void setUnexpired(boolean unexpired) {
        this.unexpired = unexpired;
    }
}
