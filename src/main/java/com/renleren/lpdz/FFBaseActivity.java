/*
 * Contract that BaseActivity implements: a subclass supplies its layout and component injection,
 * runs setup through initNet/init, and can group activities into a transaction that finishes
 * together. The two lists are interface fields, so they are implicitly public static final and
 * every implementer shares the same two instances. Activities add themselves to these lists and
 * remove themselves again, so entries last only while an activity is alive.
 */
package com.renleren.lpdz;

import android.app.Activity;
import android.view.View;

import com.renleren.lpdz.di.component.AppComponent;

import java.util.ArrayList;

public interface FFBaseActivity {
    /**
     * 所有的类对象
     */
    ArrayList<Activity> allActivities = new ArrayList<>();

    /**
     * 有启动transaction的类对象,在startTransaction非专属方法中添加
     */
    ArrayList<Activity> transactionActivities = new ArrayList<>();

    /**
     * @return 布局文件
     */
    int setLayout();

    /**
     * Implementers inject their presenter here, before initNet() runs.
     */
    void setAppComponent(AppComponent appComponent);

    void initNet();

    void init();

    /**
     * 添加transaction处理,添加到该实例的transactionActivities全局对象中
     */
    void startTransaction(boolean containFirst);
    /**
     * hasLast decides whether the caller finishes too, along with the other listed activities.
     */
    void endTransaction(boolean hasLast);

    /**
     * 网络状态改变的回调
     * @param connected  连接状态
     */
    void onNetStatusChanged(boolean connected);

    /**
     * 网络重连的回调
     */
    void onNetReload(View v);
}
