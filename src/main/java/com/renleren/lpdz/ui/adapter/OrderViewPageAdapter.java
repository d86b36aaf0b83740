/*
 * Supplies the order screen's pager with one tab per order state. The constructor builds a fixed
 * list of entries, each holding a title, a fragment class and a state code. Each page is an
 * OrderFragmentTemplate created by reflection and given its entry's state.
 */
package com.renleren.lpdz.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renleren.lpdz.data.bean.FragmentInfoBean;
import com.renleren.lpdz.ui.fragment.OrderFragmentTemplate;

import java.util.ArrayList;

public class OrderViewPageAdapter extends FragmentPagerAdapter {

    ArrayList<FragmentInfoBean> fragmentList = new ArrayList<>(3);
    private ViewPagerSlideListener mViewPagerSlideListener;

    public OrderViewPageAdapter(FragmentManager fm) {
        super(fm);
        initFragments();
    }

    // 添加各页fragment信息
    private void initFragments() {
        // The order of these calls fixes the tab order; the codes 0, 2, 3 and -2 are passed
        // unchanged to each page's fragment.
        fragmentList.add(new FragmentInfoBean("待付款", OrderFragmentTemplate.class, 0));
        fragmentList.add(new FragmentInfoBean("待配送", OrderFragmentTemplate.class, 2));
        fragmentList.add(new FragmentInfoBean("配送中", OrderFragmentTemplate.class, 3));
        fragmentList.add(new FragmentInfoBean("全部订单", OrderFragmentTemplate.class, -2));
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet;
            // reflection failures are printed and yield null.
            OrderFragmentTemplate orderFragmentTemplate = ((OrderFragmentTemplate) fragmentList.get(position).getFragment().newInstance());
            orderFragmentTemplate.setStates(fragmentList.get(position).getStates());
            return orderFragmentTemplate;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Four with the entries added in initFragments.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentList.get(position).getTitle();
    }

    public void setViewPagerSlideListener(ViewPagerSlideListener viewPagerSlideListener) {
        this.mViewPagerSlideListener = viewPagerSlideListener;
    }

    public interface ViewPagerSlideListener {
        void slideListener();
    }
}
