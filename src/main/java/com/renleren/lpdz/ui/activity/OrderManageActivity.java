/*
 * Shows the order lists as swipeable pages under a sliding tab strip, opening on the page given by
 * the "position" extra. It marks the first three tabs with dots when the matching boolean extras
 * are true. No data is fetched here, so init shows the content at once.
 */
package com.renleren.lpdz.ui.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.adapter.OrderViewPageAdapter;

public class OrderManageActivity extends BaseActivity {

    @BindView(R.id.view_page)
    ViewPager mViewPage;

    @BindView(R.id.tab_layout)
    public
    SlidingTabLayout mTabLayout;

    @Override
    public void setAppComponent(AppComponent appComponent) {
    }

    @Override
    public void init() {
        mBaseLoadService.showSuccess();
        initViews();
    }

    private void initViews() {

        setToolbarTitle("全部订单");

        // Pages come from OrderViewPageAdapter; a missing "position" extra opens page 0.
        mViewPage.setAdapter(new OrderViewPageAdapter(getSupportFragmentManager()));

        mViewPage.setCurrentItem(getIntent().getIntExtra("position",0));

        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        mViewPage.setOffscreenPageLimit(4);

        mViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //viewpager加载adapter
        mTabLayout.setViewPager(mViewPage);
        mTabLayout.setIndicatorColor(Color.parseColor("#43b02a"));

        //红点显示
        if(getIntent().getBooleanExtra("payShow",false)){
            // Dot indexes 0, 1 and 2 follow payShow, sendingShow and driverShow, and a missing
            // extra counts as false.
            mTabLayout.showDot(0);
        }
        if(getIntent().getBooleanExtra("sendingShow",false)){
            mTabLayout.showDot(1);
        }
        if(getIntent().getBooleanExtra("driverShow",false)){
            mTabLayout.showDot(2);
        }
    }

    /**
     * 设置layout布局
     */
    @Override
    public int setLayout() {
        return R.layout.activity_order_manage;
    }
}
