package com.renleren.lpdz.common.rx;

/**
 * A response whose code is not 200; the message is the server's msg.
 */
public class ApiException extends Exception {
    private int mCode;

    public ApiException(int code, String msg) {
        super(msg);
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
