package com.renleren.lpdz.data.bean;

/**
 * Data of user/wx/login: the same token, user id and membership flag as LoginBean.
 */
public class WxBeanResp extends LoginBean {

}
