/*
 * Binds EditNicknameActivity's single EditText field by id and clears it in unbind. The
 * one-argument constructor searches the activity's decor view, and unbind throws if called a
 * second time.
 */
package com.renleren.lpdz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class EditNicknameActivity_ViewBinding implements Unbinder {
  private EditNicknameActivity target;

  @UiThread
  public EditNicknameActivity_ViewBinding(EditNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNicknameActivity_ViewBinding(EditNicknameActivity target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or is not an EditText.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nikename, "field 'etNickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
  }
}
