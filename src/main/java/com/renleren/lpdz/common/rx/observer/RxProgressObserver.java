package com.renleren.lpdz.common.rx.observer;

import android.content.Context;

import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.common.rx.ApiException;
import com.renleren.lpdz.common.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * For page loads: errors go to the view's showErrorMsg (the views show their retry page). A
 * server message is also toasted, as the retry page does not show it.
 */
public abstract class RxProgressObserver<T> extends RxErrorHandleObserver<T> {
    private Context mContext;
    private BaseView mView;

    public RxProgressObserver(Context context, BaseView view) {
        super(context);
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ToastUtils.showToastShort(mContext, e.getMessage());
        }
        mView.showErrorMsg(errorMessage(e));
    }

    @Override
    public void onComplete() {
    }
}
