package com.renleren.lpdz.data.bean;

/**
 * Data of user/setDeviceInfo. Nothing reads it, so it declares no fields.
 */
public class DeviceBean {

}
