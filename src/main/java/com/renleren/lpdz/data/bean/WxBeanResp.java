package com.renleren.lpdz.data.bean;

/**
 * Data of user/wx/login. Nothing reads it, so it declares no fields.
 */
public class WxBeanResp {

}
