package com.renleren.lpdz;

import android.view.View;

import com.renleren.lpdz.di.component.AppComponent;

/**
 * The fragment counterpart of FFBaseActivity; BaseFragment implements it.
 */
public interface FFBaseFragment {
    /**
     * @return 布局文件
     */
    int setLayout();

    /**
     * Receives the app-wide component in onActivityCreated, before loadNet.
     */
    void setAppComponent(AppComponent appComponent);

    void init();

    /**
     * Runs once, the first time the fragment is both prepared and visible.
     */
    void loadNet();

    /**
     * The fragment was hidden from the user.
     */
    void onInvisible();

    /**
     * 网络重连的回调
     */
    void onNetReload(View v);
}
