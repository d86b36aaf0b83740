/*
 * Butterknife binding for LoginPhoneActivity. When constructed, it fills the activity's five view
 * fields from the window's decor view, and unbind nulls them again. Those fields are
 * package-private on the activity because this class assigns them directly from the same package.
 */
package com.renleren.lpdz.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleren.lpdz.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target, View source) {
    this.target = target;

    // Each lookup is checked against the expected widget type and fails at bind time if the id is
    // missing or the view has another type.
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mBtnPLogin = Utils.findRequiredViewAsType(source, R.id.btn_p_login, "field 'mBtnPLogin'", Button.class);
    target.mEtPCode = Utils.findRequiredViewAsType(source, R.id.et_p_code, "field 'mEtPCode'", EditText.class);
    target.is_checked = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'is_checked'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNum = null;
    target.mEtCode = null;
    target.mBtnPLogin = null;
    target.mEtPCode = null;
    target.is_checked = null;
  }
}
