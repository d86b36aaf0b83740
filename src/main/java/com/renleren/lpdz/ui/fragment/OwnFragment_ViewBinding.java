/*
 * Links OwnFragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each required id in source, checks its type, assigns the matching target
 * field, and gives every clickable id a DebouncingOnClickListener that calls onViewClicked. The
 * clickable views are kept in the view2131… fields so unbind can take their listeners off. unbind
 * sets every target field to null and works once; after that, target is null and a second call
 * throws.
 */
package com.renleren.lpdz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class OwnFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and it also serves as the check for whether unbind
     * has already run.
     */
    private OwnFragment target;

    /**
     * These twelve fields hold the click-bound views so unbind can remove their listeners; four of
     * them are the same views as target's LinearLayout fields, and the other eight exist only for
     * clicks.
     */
    private View view2131231030;
    private View view2131230942;
    private View view2131231182;
    private View view2131230949;
    private View view2131231236;
    private View view2131230943;
    private View view2131230935;
    private View view2131230929;
    private View view2131230956;
    private View view2131230937;
    private View view2131230953;
    private View view2131230928;

    /**
     * findRequiredView and findRequiredViewAsType throw an exception whose message names the given
     * field or method when source has no such id. A layout that drops an id therefore fails here,
     * at bind time.
     */
    @UiThread
    public OwnFragment_ViewBinding(final OwnFragment target, View source) {
        this.target = target;

        View view;
        target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvUserIcon'", ImageView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvUserName'", TextView.class);
        // The view is looked up once and used for both roles: castView checks that it is a
        // LinearLayout before assigning the field, and the same view is kept for click removal.
        view = Utils.findRequiredView(source, R.id.ll_shippingaddress, "field 'mLlShippingAddress' and method 'onViewClicked'");
        target.mLlShippingAddress = Utils.castView(view, R.id.ll_shippingaddress, "field 'mLlShippingAddress'", LinearLayout.class);
        view2131230956 = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap does
        // not start two activities from onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invitefriend, "field 'mLlInviteFriend' and method 'onViewClicked'");
        target.mLlInviteFriend = Utils.castView(view, R.id.ll_invitefriend, "field 'mLlInviteFriend'", LinearLayout.class);
        view2131230937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set, "field 'mLlSet' and method 'onViewClicked'");
        target.mLlSet = Utils.castView(view, R.id.ll_set, "field 'mLlSet'", LinearLayout.class);
        view2131230953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "field 'mLlAbout' and method 'onViewClicked'");
        target.mLlAbout = Utils.castView(view, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
        view2131230928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The badge views and the member label only get fields and no click handler.
        target.tvPayred = Utils.findRequiredViewAsType(source, R.id.tv_payred, "field 'tvPayred'", TextView.class);
        target.tvBuyred = Utils.findRequiredViewAsType(source, R.id.tv_buyred, "field 'tvBuyred'", TextView.class);
        target.tvSendred = Utils.findRequiredViewAsType(source, R.id.tv_sendred, "field 'tvSendred'", TextView.class);
        target.tvDrivered = Utils.findRequiredViewAsType(source, R.id.tv_drivered, "field 'tvDrivered'", TextView.class);
        target.tv_member_info = Utils.findRequiredViewAsType(source, R.id.tv_member_info, "field 'tv_member_info'", TextView.class);
        // The ids from here on get a click listener but no field in OwnFragment, which only sees
        // them through View.getId in onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_my_info, "method 'onViewClicked'");
        view2131231030 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nopay, "method 'onViewClicked'");
        view2131230942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_member, "method 'onViewClicked'");
        view2131231182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onViewClicked'");
        view2131230949 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
        view2131231236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nosend, "method 'onViewClicked'");
        view2131230943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_drive, "method 'onViewClicked'");
        view2131230935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_allorder, "method 'onViewClicked'");
        view2131230929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * The target reference is cleared first, so a repeated call hits the null check and throws. It
     * must run before the fragment's views are discarded, so that no field keeps a view alive.
     */
    @Override
    @CallSuper
    public void unbind() {
        OwnFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets every injected field back to null; the fragment must not use these views after
        // unbinding.
        target.mIvUserIcon = null;
        target.mRecycleView = null;
        target.mSwipeRefresh = null;
        target.mTvUserName = null;
        target.mLlShippingAddress = null;
        target.mLlInviteFriend = null;
        target.mLlSet = null;
        target.mLlAbout = null;
        target.tvPayred = null;
        target.tvBuyred = null;
        target.tvSendred = null;
        target.tvDrivered = null;
        target.tv_member_info = null;

        // Removing each listener drops the anonymous listener's reference to target, and then the
        // stored view reference is released.
        view2131231030.setOnClickListener(null);
        view2131231030 = null;
        view2131230942.setOnClickListener(null);
        view2131230942 = null;
        view2131231182.setOnClickListener(null);
        view2131231182 = null;
        view2131230949.setOnClickListener(null);
        view2131230949 = null;
        view2131231236.setOnClickListener(null);
        view2131231236 = null;
        view2131230943.setOnClickListener(null);
        view2131230943 = null;
        view2131230935.setOnClickListener(null);
        view2131230935 = null;
        view2131230929.setOnClickListener(null);
        view2131230929 = null;
        view2131230956.setOnClickListener(null);
        view2131230956 = null;
        view2131230937.setOnClickListener(null);
        view2131230937 = null;
        view2131230953.setOnClickListener(null);
        view2131230953 = null;
        view2131230928.setOnClickListener(null);
        view2131230928 = null;
    }
}
