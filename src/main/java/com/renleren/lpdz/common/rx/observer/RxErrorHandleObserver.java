package com.renleren.lpdz.common.rx.observer;

import android.content.Context;

import com.renleren.lpdz.common.rx.ApiException;
import com.renleren.lpdz.common.utils.MyLog;
import com.renleren.lpdz.common.utils.ToastUtils;

import io.reactivex.Observer;

/**
 * Handles onError by showing a toast: the server's message for a failed result code, otherwise
 * "网络不给力". Fields and helpers are private or package-private so they never shadow the
 * names of the classes the anonymous observers are written in.
 */
public abstract class RxErrorHandleObserver<T> implements Observer<T> {
    private Context mContext;

    public RxErrorHandleObserver(Context context) {
        this.mContext = context;
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showToastShort(mContext, errorMessage(e));
    }

    static String errorMessage(Throwable e) {
        if (e instanceof ApiException) {
            return e.getMessage();
        }
        MyLog.e("request failed: " + e);
        return "网络不给力";
    }
}
