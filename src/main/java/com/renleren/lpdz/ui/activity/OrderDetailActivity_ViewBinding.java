/*
 * Binds the order detail layout's views to OrderDetailActivity's fields, routes clicks on the pay
 * and cancel buttons to its onViewClicked, and undoes all of this in unbind. The constructor fills
 * each field with a required view of the expected type. It also keeps the two clicked views so
 * that unbind can detach their listeners after clearing the fields. unbind may run only once; a
 * second call throws.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private OrderDetailActivity target;

  private View viewOrderPay;
  private View viewOrderCancel;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches the whole window from its decor view, so every bound id must be in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.mTvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_tiem, "field 'mTvSendTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvShippingPerson = Utils.findRequiredViewAsType(source, R.id.tv_shipping_proson, "field 'tvShippingPerson'", TextView.class);
    target.tvShippingPersonName = Utils.findRequiredViewAsType(source, R.id.tv_shipping_proson_name, "field 'tvShippingPersonName'", TextView.class);
    target.tvShippingAddress = Utils.findRequiredViewAsType(source, R.id.tv_shipping_address, "field 'tvShippingAddress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_totle_menoy, "field 'tvTotalMoney'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_menoy, "field 'tvPayMoney'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_creattime, "field 'tvOrderCreateTime'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvTradeNo = Utils.findRequiredViewAsType(source, R.id.tv_trade_no, "field 'tvTradeNo'", TextView.class);
    // The pay button is looked up untyped first because it is both a field and a click target;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay' and method 'onViewClicked'");
    target.tvOrderPay = Utils.castView(view, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    viewOrderPay = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one quick double tap does not
    // reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPayType = Utils.findRequiredViewAsType(source, R.id.rl_pay_type, "field 'rlPayType'", RelativeLayout.class);
    target.rlTradeNo = Utils.findRequiredViewAsType(source, R.id.rl_trade_no, "field 'rlTradeNo'", RelativeLayout.class);
    target.rlHandle = Utils.findRequiredViewAsType(source, R.id.rl_handle, "field 'rlHandle'", RelativeLayout.class);
    target.llOrderParent = Utils.findRequiredViewAsType(source, R.id.ll_order_parent, "field 'llOrderParent'", LinearLayout.class);
    // The cancel button has no field in the activity; only its listener is bound, through
    // viewOrderCancel.
    view = Utils.findRequiredView(source, R.id.tv_order_cancle, "method 'onViewClicked'");
    viewOrderCancel = view;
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
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSendTime = null;
    target.mRecyclerView = null;
    target.tvShippingPerson = null;
    target.tvShippingPersonName = null;
    target.tvShippingAddress = null;
    target.tvStatus = null;
    target.tvTotalMoney = null;
    target.tvPayMoney = null;
    target.tvOrderCreateTime = null;
    target.tvOrderId = null;
    target.tvPayType = null;
    target.tvTradeNo = null;
    target.tvOrderPay = null;
    target.rlPayType = null;
    target.rlTradeNo = null;
    target.rlHandle = null;
    target.llOrderParent = null;

    // Listeners are removed so these views no longer call into the activity.
    viewOrderPay.setOnClickListener(null);
    viewOrderPay = null;
    viewOrderCancel.setOnClickListener(null);
    viewOrderCancel = null;
  }
}
