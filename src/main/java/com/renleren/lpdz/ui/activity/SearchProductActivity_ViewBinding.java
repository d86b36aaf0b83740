/*
 * Connects SearchProductActivity's annotated fields to the views in its layout and routes clicks
 * on the cart and back views to onViewClicked. unbind undoes both and may run only once.
 */
package com.renleren.lpdz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class SearchProductActivity_ViewBinding implements Unbinder {
  private SearchProductActivity target;

  private View view2131231021;

  private View view2131231038;

  @UiThread
  public SearchProductActivity_ViewBinding(SearchProductActivity target) {
    // With no root given, the lookup starts at the window's decor view, which contains the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductActivity_ViewBinding(final SearchProductActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // layout must keep all these ids.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.llSearchNone = Utils.findRequiredViewAsType(source, R.id.ll_search_none, "field 'llSearchNone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_cart, "field 'rlCart' and method 'onViewClicked'");
    target.rlCart = Utils.castView(view, R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
    // The view is kept so that unbind can remove its click listener.
    view2131231021 = view;
    // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_back, "method 'onViewClicked'");
    view2131231038 = view;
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
    SearchProductActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
    target.ivCart = null;
    target.llSearchNone = null;
    target.rlCart = null;

    view2131231021.setOnClickListener(null);
    view2131231021 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
  }
}
