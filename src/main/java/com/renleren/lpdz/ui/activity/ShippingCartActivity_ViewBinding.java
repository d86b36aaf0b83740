/*
 * Connects ShippingCartActivity's fields to views found by id and routes clicks on cb_all_checked
 * and tv_account to onViewClicked. The constructor runs every lookup first; unbind then clears
 * those fields and removes the two click listeners. unbind can run only once, because a second
 * call finds target already null and throws.
 */
package com.renleren.lpdz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class ShippingCartActivity_ViewBinding implements Unbinder {

    private ShippingCartActivity target;

    private View view2131230788;
    private View view2131231129;

    @UiThread
    public ShippingCartActivity_ViewBinding(ShippingCartActivity activity) {
        // Uses the window's decor view as the root under which every id is looked up.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ShippingCartActivity_ViewBinding(final ShippingCartActivity target, View source) {

        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or has the wrong
        // view type, so a layout mismatch fails here rather than later.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mTvCartMoney = Utils.findRequiredViewAsType(source, R.id.tv_cart_money, "field 'mTvCartMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_all_checked, "field 'mCbAllChecked' and method 'onViewClicked'");
        target.mCbAllChecked = Utils.castView(view, R.id.cb_all_checked, "field 'mCbAllChecked'", CheckBox.class);
        // Keeps the view so that unbind can detach the click listener after the target fields have
        // been cleared.
        view2131230788 = view;
        // DebouncingOnClickListener drops a click that follows another within the same frame, so a
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onViewClicked'");
        target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
        view2131231129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShippingCartActivity target = this.target;
        // Makes a second unbind fail loudly instead of dereferencing cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecycleView = null;
        target.mSwipeRefresh = null;
        target.mTvCartMoney = null;
        target.mCbAllChecked = null;
        target.tvAccount = null;

        // Removing the listeners stops the anonymous classes, which hold target, from reaching the
        // activity after unbinding.
        view2131230788.setOnClickListener(null);
        view2131230788 = null;
        view2131231129.setOnClickListener(null);
        view2131231129 = null;
    }
}
