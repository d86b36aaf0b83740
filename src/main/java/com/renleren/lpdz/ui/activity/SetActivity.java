/*
 * The one action, logout, calls ApiService.logout and changes local state only in onNext, after
 * the server has answered through compatResult. If the request fails, the stored token and the
 * open screens stay as they were. A progress-dialog observer covers the wait.
 */
package com.renleren.lpdz.ui.activity;

import android.content.Intent;
import android.view.View;

import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressDialogObserver;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.EmptyBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.presenter.BasePresenter;

/**
 * Settings: logout clears the stored token and member flag and restarts at MainActivity.
 */
public class SetActivity extends BaseActivity<BasePresenter> {
    private ApiService mApiService;

    @Override
    public int setLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {
        // logout dereferences mApiService, so it relies on this having been set first.
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        setToolbarTitle("设置");
        mBaseLoadService.showSuccess();
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void logout() {
        mApiService.logout()
                .compose(RxHttpResponseCompat.<EmptyBean>compatResult())
                .subscribe(new RxProgressDialogObserver<EmptyBean>(this) {
                    @Override
                    public void onNext(EmptyBean emptyBean) {
                        // With the token cleared, later requests send an empty token header, and
                        // MainActivity sends cart and "my" taps to login.
                        SPUtils.setParam(SetActivity.this, "token", "");
                        SPUtils.setParam(SetActivity.this, "isMember", false);
                        // Closes every screen (MainActivity included), then starts a fresh home.
                        BaseActivity.removeAllActivity();
                        startActivity(new Intent(SetActivity.this, MainActivity.class));
                    }
                });
    }
}
