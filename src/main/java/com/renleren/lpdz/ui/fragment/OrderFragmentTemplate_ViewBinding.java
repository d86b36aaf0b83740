/*
 * Fills OrderFragmentTemplate's recycler view and root layout fields from the inflated view.
 * findRequiredViewAsType fails if either id is missing or has another type. unbind nulls both
 * fields and drops the target.
 */
package com.renleren.lpdz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class OrderFragmentTemplate_ViewBinding implements Unbinder {
  private OrderFragmentTemplate target;

  @UiThread
  public OrderFragmentTemplate_ViewBinding(OrderFragmentTemplate target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.templateParent = Utils.findRequiredViewAsType(source, R.id.template_parent, "field 'templateParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragmentTemplate target = this.target;
    // target is cleared just below, so a second unbind call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.templateParent = null;
  }
}
