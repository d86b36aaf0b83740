/*
 * mUserInfo is the single copy of the profile. It is filled from the extra or from getUserInfo,
 * drawn by showUserInfo, changed in place when EditNicknameActivity returns, and sent whole to
 * updUserInfo. mName follows the nickname last drawn, so finish can return it. Clicks and results
 * are ignored until mUserInfo exists.
 */
package com.renleren.lpdz.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressDialogObserver;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.EmptyBean;
import com.renleren.lpdz.data.bean.UserInfoBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.presenter.BasePresenter;

/**
 * Profile: photo, nickname and phone from the "userInfo" extra (loaded when absent). Nickname and
 * phone are edited in EditNicknameActivity and saved with updUserInfo. Leaving returns RESULT_OK
 * with "name" (the nickname) and "icon" ("": the photo is not changed here).
 */
public class MyActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {
    /**
     * Request codes tell onActivityResult which field the edit screen sent back.
     */
    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_PHONE = 2;
    private ImageView mIvIcon;
    private TextView mTvNickname;
    private TextView mTvPhone;
    private ApiService mApiService;
    private UserInfoBean mUserInfo;
    /**
     * Nickname handed back to OwnFragment.
     */
    private String mName = "";

    @Override
    public int setLayout() {
        return R.layout.activity_my;
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        setToolbarTitle("个人资料");
        mBaseLoadService.showSuccess();
        mIvIcon = findViewById(R.id.iv_icon);
        mTvNickname = findViewById(R.id.tv_nickname);
        mTvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.rl_nickname).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);

        // Using the passed bean saves a request when the caller already holds the profile.
        mUserInfo = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        if (mUserInfo != null) {
            showUserInfo();
        } else {
            mApiService.getUserInfo()
                    .compose(RxHttpResponseCompat.<UserInfoBean>compatResult())
                    .subscribe(new RxProgressDialogObserver<UserInfoBean>(this) {
                        @Override
                        public void onNext(UserInfoBean bean) {
                            mUserInfo = bean;
                            showUserInfo();
                        }
                    });
        }
    }

    private void showUserInfo() {
        // A non-empty photo path is appended to Constant.IMAGE_URL. Otherwise the image view is
        // left as it is.
        if (!TextUtils.isEmpty(mUserInfo.getPhoto())) {
            GlideLoader.LoadRoundImg(Constant.IMAGE_URL + mUserInfo.getPhoto(), mIvIcon);
        }
        mTvNickname.setText(mUserInfo.getNickname());
        mTvPhone.setText(mUserInfo.getPhone());
        // A null nickname becomes "", so finish never puts null under "name".
        mName = mUserInfo.getNickname() == null ? "" : mUserInfo.getNickname();
    }

    @Override
    public void onClick(View v) {
        // Before the profile exists there is nothing to edit, so taps do nothing.
        if (mUserInfo == null) {
            return;
        }
        // One edit screen serves both rows, and the extra put below tells it which.
        Intent intent = new Intent(this, EditNicknameActivity.class);
        if (v.getId() == R.id.rl_nickname) {
            // EditNicknameActivity picks nickname mode only for a non-empty "nick_name".
            String nickname = mUserInfo.getNickname();
            intent.putExtra("nick_name", TextUtils.isEmpty(nickname) ? "请输入昵称" : nickname);
            startActivityForResult(intent, REQUEST_NICKNAME);
        } else {
            intent.putExtra("phone", mUserInfo.getPhone());
            startActivityForResult(intent, REQUEST_PHONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, a missing intent or no profile yet leaves everything unchanged.
        if (resultCode != RESULT_OK || data == null || mUserInfo == null) {
            return;
        }
        // The nickname comes back under "nikename", not "nick_name" as it was sent.
        if (requestCode == REQUEST_NICKNAME && data.getStringExtra("nikename") != null) {
            mUserInfo.setNickname(data.getStringExtra("nikename"));
        } else if (requestCode == REQUEST_PHONE && data.getStringExtra("phone") != null) {
            mUserInfo.setPhone(data.getStringExtra("phone"));
        } else {
            // A request code with no matching value sends no update.
            return;
        }
        // The whole bean, with the one edited field, is sent. The screen redraws from it only
        // after the server accepts it.
        mApiService.updUserInfo(mUserInfo)
                .compose(RxHttpResponseCompat.<EmptyBean>compatResult())
                .subscribe(new RxProgressDialogObserver<EmptyBean>(this) {
                    @Override
                    public void onNext(EmptyBean emptyBean) {
                        showUserInfo();
                    }
                });
    }

    @Override
    public void finish() {
        // Every way out (toolbar back, back key, finish) hands the nickname to OwnFragment.
        Intent intent = new Intent();
        // mName changes only in showUserInfo, so it holds the nickname last drawn, for example
        // after a saved rename.
        intent.putExtra("name", mName);
        intent.putExtra("icon", "");
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
