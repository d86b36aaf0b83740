package com.renleren.lpdz.data.bean;

/**
 * Data of user/wx/login, like LoginBean.
 */
public class WxBeanResp {

    private String token;
    private String id;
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
