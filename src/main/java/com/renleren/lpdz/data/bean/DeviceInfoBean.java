package com.renleren.lpdz.data.bean;

/**
 * Request body of user/setDeviceInfo. No caller fills it, so it declares no fields.
 */
public class DeviceInfoBean {

}
