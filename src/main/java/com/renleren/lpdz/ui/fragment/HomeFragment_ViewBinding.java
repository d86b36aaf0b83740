/*
 * Wires HomeFragment's list, refresh layout and banner to views found under the root it is given,
 * and unbind sets all three back to null. It has only the two-argument constructor, so the caller
 * must pass a view that holds all three ids.
 */
package com.renleren.lpdz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;
import com.youth.banner.Banner;

/**
 * Binds HomeFragment's list, pull-to-refresh layout and banner. Construction throws if any id is
 * missing from the layout.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Assignments happen one by one: if the banner lookup throws, the list and refresh fields
        // stay set.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mSwipeRefresh = null;
        target.banner = null;
    }
}
