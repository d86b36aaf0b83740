/*
 * Connects ClassifyFragment's annotated fields and click handler to the views inside its layout,
 * and undoes that connection on unbind. The constructor looks up grid_view and
 * iv_classify_activity, failing if either is missing or of the wrong type. A tap on the image goes
 * through DebouncingOnClickListener to target.onViewClicked. unbind may run only once.
 */
package com.renleren.lpdz.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  /**
   * Holds the clicked image view so unbind can remove its listener after the target's fields have
   * been cleared.
   */
  private View view2131230885;

  @UiThread
  public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_classify_activity, "field 'mIvClassifyActivity' and method 'onViewClicked'");
    target.mIvClassifyActivity = Utils.castView(view, R.id.iv_classify_activity, "field 'mIvClassifyActivity'", ImageView.class);
    view2131230885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // A second unbind throws, because the target reference was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mIvClassifyActivity = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // anonymous listener.
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
  }
}
