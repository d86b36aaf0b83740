/*
 * Fills GuideActivity's five view fields from its layout and connects the start button's click to
 * onViewClicked. It keeps the button so unbind can remove the listener. A lookup fails if a view
 * is missing or has the wrong type. unbind nulls the fields and throws if called again.
 */
package com.renleren.lpdz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View btnStartView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mViewpager'", ViewPager.class);
    target.mLlPointGroup = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'mLlPointGroup'", LinearLayout.class);
    // The indicator is bound as a plain View with no type check because its field is declared as
    // View.
    target.mViewGuidePoint = Utils.findRequiredView(source, R.id.view_guide_point, "field 'mViewGuidePoint'");
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onViewClicked'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mLlPointGroup = null;
    target.mViewGuidePoint = null;
    target.mBtnStart = null;
    target.tv_text = null;

    // Removing the listener stops the button from referencing the activity after unbinding.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
