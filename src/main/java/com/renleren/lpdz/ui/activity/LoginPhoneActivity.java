/*
 * Phone-number login screen: the user enters a number, requests an SMS code, types it, ticks the
 * privacy checkbox and submits. Reactive streams over the two text fields keep the login button
 * enabled only while both inputs pass phoneValid and codeValid. A click re-checks them, plus the
 * checkbox, before calling getLoginPhone. Requesting a code starts a Handler-driven countdown that
 * disables the code field, counts recLen down once a second and then resets it, and onDestroy
 * removes the pending tick.
 */
package com.renleren.lpdz.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressDialogObserver;
import com.renleren.lpdz.common.utils.MyLog;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.common.utils.StrUtil;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.EmptyBean;
import com.renleren.lpdz.data.bean.LoginBean;
import com.renleren.lpdz.data.bean.RequestLoginBean;
import com.renleren.lpdz.di.component.AppComponent;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

public class LoginPhoneActivity extends BaseActivity {
    private ApiService mApiService;
    /**
     * Seconds left on the SMS countdown; runnable decrements it and restores it to 60 when it
     * reaches zero.
     */
    private int recLen = 60;
    @BindView(R.id.et_num)
    EditText mEtNum;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_p_login)
    Button mBtnPLogin;
    @BindView(R.id.et_p_code)
    EditText mEtPCode;
    @BindView(R.id.is_checked)
    CheckBox is_checked;
    @Override
    public void setAppComponent(AppComponent appComponent) {
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        mBaseLoadService.showSuccess();
        initViews();
        startTransaction(true);
    }

    private void initViews() {
        setToolbarTitle("手机号登录");

        // combineLatest emits only after both fields have produced text, and textChanges emits the
        // current text on subscribe, so the button state is set at once and recomputed on every
        // edit of either field.
        Observable.combineLatest(
                RxTextView.textChanges(mEtNum)
                , RxTextView.textChanges(mEtCode),
                new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull CharSequence phone, @NonNull CharSequence code) throws Exception {
                        return phoneValid(phone.toString()) && codeValid(code.toString());
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean enabled) throws Exception {
                RxView.enabled(mBtnPLogin).accept(enabled);
            }
        });
        RxView.clicks(mBtnPLogin)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Checks run in order phone, code, checkbox, and only the first failure is
                        // reported; the first two repeat the button gating, while the checkbox is
                        // checked only here.
                        if (!phoneValid(mEtNum.getText().toString().trim()))
                            Toast.makeText(LoginPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        else if (!codeValid(mEtCode.getText().toString()))
                            Toast.makeText(LoginPhoneActivity.this, "您输入的验证码格式不对", Toast.LENGTH_SHORT).show();
                        else if (!is_checked.isChecked()) {
                            Toast.makeText(LoginPhoneActivity.this, "请同意隐私协议", Toast.LENGTH_SHORT).show();

                        } else {

                            RequestLoginBean requestLoginBean = new RequestLoginBean();
                            // The phone is trimmed before sending, while the code is sent exactly
                            // as typed even though codeValid trims it.
                            requestLoginBean.setPhone(mEtNum.getText().toString().trim());
                            requestLoginBean.setCode(mEtCode.getText().toString());

                            mApiService.getLoginPhone(requestLoginBean)
                                    .compose(RxHttpResponseCompat.compatResult())
                                    .subscribe(new RxProgressDialogObserver<LoginBean>(LoginPhoneActivity.this) {
                                        @Override
                                        public void onNext(LoginBean loginBean) {
                                            SPUtils.setParam(LoginPhoneActivity.this, "token", loginBean.getToken());
                                            SPUtils.setParam(LoginPhoneActivity.this, "userId", loginBean.getId());
                                            SPUtils.setParam(LoginPhoneActivity.this, "isMember",loginBean.isUnexpired());
                                            MyLog.e("token_param=login");
                                            // Only a successful reply closes the screen; after a
                                            // failure the user stays to try again.
                                            LoginPhoneActivity.this.finish();
                                        }
                                    });
                        }

                    }
                });

        RxView.clicks(mEtPCode).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // A code is requested only for a valid number; otherwise the same phone toast as
                // the login check is shown.
                if (phoneValid(mEtNum.getText().toString().trim())) {

                    mApiService.getValidateCode(mEtNum.getText().toString().trim())
                            .compose(RxHttpResponseCompat.compatResult())
                            .subscribe(new RxProgressDialogObserver<EmptyBean>(LoginPhoneActivity.this) {
                                @Override
                                public void onNext(EmptyBean emptyBean) {

                                }
                            });
                    // The countdown starts and the field is disabled right after the request is
                    // subscribed, without waiting for the server's answer, so a failed request
                    // still keeps the field locked for the full countdown.
                    handler.postDelayed(runnable, 1000);
                    mEtPCode.setEnabled(false);
                } else {
                    Toast.makeText(LoginPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the privacy agreement in H5Activity, passing the page address and a title as
        // extras.
        findViewById(R.id.tv_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginPhoneActivity.this,H5Activity.class);
                intent.putExtra("url","http://app.example/PrivacyAgreement.html");
                intent.putExtra("title","隐私协议");
                startActivity(intent);
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_login_phone;
    }

    /**
     * 验证手机号格式
     *
     * @param phone
     * @return
     */
    private boolean phoneValid(String phone) {
        return StrUtil.getInstance().isMobileNo(phone);
    }

    /**
     * 验证码：去除首尾空格后长度不少于4
     *
     * @param code
     * @return
     */
    private boolean codeValid(String code) {
        // Example: " 1234 " trims to four characters and passes, while "123" fails; only the ends
        // are trimmed, so inner spaces count toward the length.
        return code.trim().length() >= 4;
    }

    /**
     * Created with the activity, so it posts to the main thread's looper and runnable can update
     * views directly.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Traced from a click with recLen 60: the first tick a second later shows 59, the
            // sixtieth shows 0, and the sixty-first resets text, hint and counter and re-enables
            // the field, about 61 seconds after the click.
            if (recLen <= 0) {
                mEtPCode.setText("");
                mEtPCode.setHint("获取短信");
                recLen = 60;
                mEtPCode.setEnabled(true);

            } else {
                recLen--;
                mEtPCode.setText(recLen + "秒");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops runnable from reposting itself and touching views after
        // destruction.
        handler.removeCallbacks(runnable);
    }
}
