/*
 * Shows a static screen. It sets the toolbar title and calls showSuccess on the load service
 * straight away, since nothing is fetched, then fills the version text from
 * BuildConfig.VERSION_NAME.
 */
package com.renleren.lpdz.ui.activity;

import android.widget.TextView;

import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.BuildConfig;
import com.renleren.lpdz.R;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.presenter.BasePresenter;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity<BasePresenter> {

    @Override
    public int setLayout() {
        return R.layout.activity_about;
    }

    /**
     * Nothing is injected here, so the body stays empty.
     */
    @Override
    public void setAppComponent(AppComponent appComponent) {

    }

    @Override
    public void init() {
        setToolbarTitle("关于我们");
        mBaseLoadService.showSuccess();
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + BuildConfig.VERSION_NAME);
    }
}
