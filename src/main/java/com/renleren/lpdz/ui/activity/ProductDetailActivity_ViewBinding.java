/*
 * Connects ProductDetailActivity's annotated fields to the views of its layout. Each field is
 * looked up by id in the source view and cast to the field's type. The four clickable views get
 * debouncing listeners that forward to onViewClicked, and those views are kept in fields so that
 * unbind can remove the listeners. unbind sets every field back to null and can succeed only once.
 */
package com.renleren.lpdz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;
import com.youth.banner.Banner;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  private View view2131231222;

  private View view2131231041;

  private View view2131231039;

  private View view2131231015;

  /**
   * Uses the activity's decor view as the source, so the layout must already be set when this
   * runs.
   */
  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message when a view is missing or has the wrong
    // type, so a layout change that drops one of these ids fails here.
    target.mIvProductPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'mIvProductPic'", ImageView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductDesc = Utils.findRequiredViewAsType(source, R.id.tv_product_desc, "field 'mTvProductDesc'", TextView.class);
    target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTvSelect'", TextView.class);
    target.tvSellOut = Utils.findRequiredViewAsType(source, R.id.tv_sell_out, "field 'tvSellOut'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    // A view that has both a field and a click handler is first found untyped, then cast, and kept
    // in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tv_qq' and method 'onViewClicked'");
    target.tv_qq = Utils.castView(view, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    view2131231222 = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before it re-enables itself, so
    // one quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onViewClicked'");
    target.rlSelect = Utils.castView(view, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add area's listener adds this debounce on top of the DoubleClickUtils check inside
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_add_product, "field 'rlAddProduct' and method 'onViewClicked'");
    target.rlAddProduct = Utils.castView(view, R.id.rl_add_product, "field 'rlAddProduct'", RelativeLayout.class);
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlProductParent = Utils.findRequiredViewAsType(source, R.id.rl_product_parent, "field 'rlProductParent'", RelativeLayout.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_brith, "field 'tvBirth'", TextView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.tvProductActivityPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_activity_price, "field 'tvProductActivityPrice'", TextView.class);
    target.llBirth = Utils.findRequiredViewAsType(source, R.id.ll_brith, "field 'llBirth'", LinearLayout.class);
    target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvProductPic = null;
    target.mTvProductName = null;
    target.mTvProductDesc = null;
    target.mTvProductPrice = null;
    target.mTvAdd = null;
    target.mTvSelect = null;
    target.tvSellOut = null;
    target.ivShare = null;
    target.tvShare = null;
    target.tv_qq = null;
    target.rlShare = null;
    target.rlSelect = null;
    target.rlAddProduct = null;
    target.rlProductParent = null;
    target.tvBrand = null;
    target.llBrand = null;
    target.tvBirth = null;
    target.tvStore = null;
    target.tvProductActivityPrice = null;
    target.llBirth = null;
    target.llStore = null;
    target.recycler_view = null;
    target.banner = null;

    // The listeners are removed so the kept views no longer reference the anonymous listeners that
    // call back into the activity.
    view2131231222.setOnClickListener(null);
    view2131231222 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231015.setOnClickListener(null);
    view2131231015 = null;
  }
}
