/*
 * Has no fields. ApiService uses it as the payload type wherever response data is not mapped.
 */
package com.renleren.lpdz.data.bean;

public class EmptyBean {

}
