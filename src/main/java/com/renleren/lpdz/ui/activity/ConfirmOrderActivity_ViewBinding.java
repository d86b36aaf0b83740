/*
 * Binds the views of the ConfirmOrderActivity layout to the activity's fields and sends clicks on
 * four of them to its onViewClicked method. unbind later undoes both. The constructor finds each
 * view by id under a source view and fails if a view is missing or has the wrong type. It also
 * keeps the four clickable views in its own fields so that unbind can remove their listeners.
 * unbind may run only once: it clears target first, so a second call throws.
 */
package com.renleren.lpdz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept only so that unbind can remove the click listener set here. The next three view fields
   * serve the same purpose for their views.
   */
  private View rlShippingInfoView;

  private View tvAddSendTimeView;

  private View tvTimeChangeView;

  private View tvPayOrderView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTvShippingPerson = Utils.findRequiredViewAsType(source, R.id.tv_shipping_proson, "field 'mTvShippingPerson'", TextView.class);
    target.mTvShippingAddress = Utils.findRequiredViewAsType(source, R.id.tv_shipping_address, "field 'mTvShippingAddress'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View. It is then
    // cast for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_shipping_info, "field 'mRlShippingInfo' and method 'onViewClicked'");
    target.mRlShippingInfo = Utils.castView(view, R.id.rl_shipping_info, "field 'mRlShippingInfo'", RelativeLayout.class);
    rlShippingInfoView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click targets call the same onViewClicked with the clicked view, so the
        // activity has to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_send_tiem, "field 'mTvAddSendTime' and method 'onViewClicked'");
    target.mTvAddSendTime = Utils.castView(view, R.id.tv_add_send_tiem, "field 'mTvAddSendTime'", TextView.class);
    tvAddSendTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'mTvSendTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_change, "field 'mTvTimeChange' and method 'onViewClicked'");
    target.mTvTimeChange = Utils.castView(view, R.id.tv_time_change, "field 'mTvTimeChange'", TextView.class);
    tvTimeChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlShippingInfo = Utils.findRequiredViewAsType(source, R.id.ll_shipping_info, "field 'mLlShippingInfo'", LinearLayout.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_moeny, "field 'mTvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_order, "field 'mTvPayOrder' and method 'onViewClicked'");
    target.mTvPayOrder = Utils.castView(view, R.id.tv_pay_order, "field 'mTvPayOrder'", TextView.class);
    tvPayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOkSendTime = Utils.findRequiredViewAsType(source, R.id.ll_ok_send_tiem, "field 'mLlOkSendTime'", LinearLayout.class);
    target.tvShippingPersonName = Utils.findRequiredViewAsType(source, R.id.tv_shipping_proson_name, "field 'tvShippingPersonName'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_totle_menoy, "field 'tvTotalMoney'", TextView.class);
    target.rlAddressDetail = Utils.findRequiredViewAsType(source, R.id.rl_address_detail, "field 'rlAddressDetail'", RelativeLayout.class);
    target.tvAddAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.mTvShippingPerson = null;
    target.mTvShippingAddress = null;
    target.mRlShippingInfo = null;
    target.mTvAddSendTime = null;
    target.mTvSendTime = null;
    target.mTvTimeChange = null;
    target.mRecyclerView = null;
    target.mLlShippingInfo = null;
    target.mTvPayMoney = null;
    target.mTvPayOrder = null;
    target.mLlOkSendTime = null;
    target.tvShippingPersonName = null;
    target.tvTotalMoney = null;
    target.rlAddressDetail = null;
    target.tvAddAddress = null;

    // Removing the anonymous listeners stops the views from referencing the activity through them.
    rlShippingInfoView.setOnClickListener(null);
    rlShippingInfoView = null;
    tvAddSendTimeView.setOnClickListener(null);
    tvAddSendTimeView = null;
    tvTimeChangeView.setOnClickListener(null);
    tvTimeChangeView = null;
    tvPayOrderView.setOnClickListener(null);
    tvPayOrderView = null;
  }
}
