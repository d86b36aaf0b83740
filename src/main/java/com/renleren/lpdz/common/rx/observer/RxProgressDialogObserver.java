/*
 * The dialog opens in onSubscribe and closes in both onError and onComplete, so it closes however
 * the stream ends; onNext is left to subclasses. The Activity check keeps it off finishing
 * activities and non-Activity contexts. In those cases mDialog stays null and dismissal does
 * nothing.
 */
package com.renleren.lpdz.common.rx.observer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * For user actions: a progress dialog while the call runs (only over a live Activity), and the
 * error as a toast.
 */
public abstract class RxProgressDialogObserver<T> extends RxErrorHandleObserver<T> {
    /**
     * A separate copy of the context, since the parent's field is private.
     */
    private Context mContext;
    private ProgressDialog mDialog;

    public RxProgressDialogObserver(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Clearing the field makes a later dismissal call do nothing.
        mDialog = null;
    }
}
