/*
 * Binds the fragment's fields to views in the inflated layout and sends clicks on the select-all
 * box and the pay button to onViewClicked. unbind clears those fields and listeners, and a second
 * unbind throws IllegalStateException.
 */
package com.renleren.lpdz.ui.fragment;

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

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  /**
   * Kept so unbind can remove the listener from the select-all box.
   */
  private View view2131230788;

  private View view2131231129;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout that drops one of these ids fails here.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mTvCartMoney = Utils.findRequiredViewAsType(source, R.id.tv_cart_money, "field 'mTvCartMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_all_checked, "field 'mCbAllChecked' and method 'onViewClicked'");
    target.mCbAllChecked = Utils.castView(view, R.id.cb_all_checked, "field 'mCbAllChecked'", CheckBox.class);
    view2131230788 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, then calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onViewClicked'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view2131231129 = view;
    // showFreeShippingState later replaces this listener with the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mSwipeRefresh = null;
    target.mTvCartMoney = null;
    target.mCbAllChecked = null;
    target.tvAccount = null;

    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131231129.setOnClickListener(null);
    view2131231129 = null;
  }
}
