package com.renleren.lpdz.data.bean;

/**
 * Data of address/getDefaultRecAddress. Nothing reads it, so it declares no fields.
 */
public class AddressBean {

}
