package com.renleren.lpdz.data.bean;

import java.io.Serializable;

/**
 * Data of getUserInfo and body of updUserInfo. Serializable for the profile screen's Intent.
 */
public class UserInfoBean implements Serializable {

    // picture path starting with "/"
    private String photo;
    private String nickname;
    private String phone;
    // true while the membership lasts
    private boolean unexpired;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isUnexpired() {
        return unexpired;
    }

    public void setUnexpired(boolean unexpired) {
        this.unexpired = unexpired;
    }
}
