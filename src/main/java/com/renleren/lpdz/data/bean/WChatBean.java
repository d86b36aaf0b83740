/*
 * Carries the WeChat profile fields sent to log in through WeChat: headImg, nickname, the openid
 * and unionid identifiers, and gender. All of them are Strings with no checks, so any field left
 * unset stays null.
 */
package com.renleren.lpdz.data.bean;

/**
 * Request body of user/wx/login.
 */
public class WChatBean {

    private String headImg;
    private String nickname;
    private String openid;
    // "M" or "F"
    private String gender;
    private String unionid;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
