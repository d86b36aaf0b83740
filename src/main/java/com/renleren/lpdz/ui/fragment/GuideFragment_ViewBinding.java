/*
 * Connects GuideFragment's three annotated view fields to the image, description text and root
 * layout inside fragment_guide, and clears them again on unbind. Each lookup requires the view to
 * exist with the declared type. No click listeners are attached. unbind may run only once, and a
 * second call throws.
 */
package com.renleren.lpdz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.mIvGuideImg = Utils.findRequiredViewAsType(source, R.id.iv_guide_img, "field 'mIvGuideImg'", ImageView.class);
    target.mTvGuideDesc = Utils.findRequiredViewAsType(source, R.id.tv_guide_desc, "field 'mTvGuideDesc'", TextView.class);
    target.mRlGuideRoot = Utils.findRequiredViewAsType(source, R.id.rl_guide_root, "field 'mRlGuideRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so a second unbind hits the null check
    // instead of touching the fragment.
    this.target = null;

    target.mIvGuideImg = null;
    target.mTvGuideDesc = null;
    target.mRlGuideRoot = null;
  }
}
