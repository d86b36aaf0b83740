package com.renleren.lpdz.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.renleren.lpdz.BaseView;

/**
 * Holds the model and the view; mContext is the view's Activity (a Fragment view gives its
 * host, which is null until the fragment is attached).
 */
public class BasePresenter<M, V extends BaseView> {
    protected M mModel;
    protected V mView;
    protected Context mContext;

    public BasePresenter(M model, V view) {
        this.mModel = model;
        this.mView = view;
        if (view instanceof Fragment) {
            mContext = ((Fragment) view).getActivity();
        } else if (view instanceof Activity) {
            mContext = (Activity) view;
        }
    }
}
