/*
 * Builds the tab pager once in init, with one fixed fragment per bottom tab. Tab clicks go through
 * onClick to selectTab, which moves the pager and recolours the tabs. mTabs and mFragments share
 * indices, so tab i shows fragment i. The RxBus subscription opened in init is disposed in
 * onDestroy.
 */
package com.renleren.lpdz.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.rx.RxBus;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.common.utils.StartToActivityUtils;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.presenter.BasePresenter;
import com.renleren.lpdz.ui.fragment.ClassifyFragment;
import com.renleren.lpdz.ui.fragment.HomeFragment;
import com.renleren.lpdz.ui.fragment.OwnFragment;
import com.renleren.lpdz.ui.fragment.ShoppingCartFragment;
import com.renleren.lpdz.ui.widget.NoScrollViewPager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Home screen: the four tab fragments in a pager (no swiping) above a bottom bar. The cart and
 * "my" tabs need a login. Keeps SP SHIPPING_CART_NUM up to date from the RxBus Integer stream.
 */
public class MainActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {
    private NoScrollViewPager mViewPager;
    private TextView[] mTabs;
    private Fragment[] mFragments;
    private Disposable mDisposable;

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {

    }

    @Override
    public void init() {
        // Each fragment has its own toolbar.
        setNoToolbar();
        mBaseLoadService.showSuccess();
        // This order fixes the tab indices 0 to 3. mTabs below must list its views in the same
        // order, and onClick's login check relies on cart being 2 and "my" being 3.
        mFragments = new Fragment[]{HomeFragment.newInstance("首页"), ClassifyFragment.newInstance("分类"),
                ShoppingCartFragment.newInstance("购物车"), OwnFragment.newInstance("我的")};
        mViewPager = findViewById(R.id.view_pager);
        // All four stay alive: the pager drives setUserVisibleHint, and no fragment is rebuilt.
        mViewPager.setOffscreenPageLimit(3);
        // getItem hands back the prebuilt instances. FragmentPagerAdapter calls it only for a page
        // it has not yet added.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        mTabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_classify),
                findViewById(R.id.tab_cart), findViewById(R.id.tab_own)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        // Starts on the home tab, so tab 0 is shown and coloured before any click.
        selectTab(0);

        // The subscription lasts until onDestroy, so counts posted while another screen is on top
        // are still saved. For example, posting 3 stores 3 under SHIPPING_CART_NUM.
        mDisposable = RxBus.getInstance().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer count) throws Exception {
                SPUtils.setParam(MainActivity.this, "SHIPPING_CART_NUM", count);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against mTabs. The index found decides both the
        // login check and the page.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                // Cart (2) and "my" (3) make user calls, so a logged-out user goes to login.
                if (i >= 2 && TextUtils.isEmpty((String) SPUtils.getParam(this, "token", ""))) {
                    StartToActivityUtils.startToLoginActivity(this);
                } else {
                    selectTab(i);
                }
                return;
            }
        }
    }

    private void selectTab(int index) {
        // false turns off the scroll animation, so the page switches at once.
        mViewPager.setCurrentItem(index, false);
        for (int i = 0; i < mTabs.length; i++) {
            // Only the selected index gets c1 and every other tab gets z3, so exactly one tab is
            // highlighted.
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.c1 : R.color.z3));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers an activity destroyed before init reached the subscription.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
