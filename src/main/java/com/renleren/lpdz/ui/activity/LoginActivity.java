/*
 * Sign-in entry screen offering WeChat authorization, a jump to phone login, or leaving without
 * signing in. A WeChat tap goes through UMShareAPI. Its listener turns the returned profile map
 * into a WChatBean, stores a few profile values via SPUtils, and sends the bean to getLoginWX. A
 * successful reply stores token, userId and isMember and closes the screen. The listener relies on
 * mApiService, which setAppComponent fills from the AppComponent, and a separate permission
 * listener can show a dialog leading to this app's system settings page.
 */
package com.renleren.lpdz.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressDialogObserver;
import com.renleren.lpdz.common.utils.MyLog;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.WChatBean;
import com.renleren.lpdz.data.bean.WxBeanResp;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.widget.CommonDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity{
    private ApiService mApiService;
    @Override
    public void setAppComponent(AppComponent appComponent) {
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        setNoToolbar();
        mBaseLoadService.showSuccess();
        // Sets IS_SHOW_GUIDE to true each time init runs, so the flag is stored as soon as this
        // screen is set up, whether or not the user signs in.
        SPUtils.setParam(this, "IS_SHOW_GUIDE", true);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    /**
     * One handler serves three views; the bindings class routes every click here and the switch
     * picks the branch by view id.
     */
    @OnClick({R.id.tv_wx_login, R.id.tv_phone_login,R.id.tv_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wx_login:
                // WeChat sign-in; umAuthListener shows the outcome.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.tv_phone_login:
                startActivity(new Intent(LoginActivity.this, LoginPhoneActivity.class));
                // Finishing here removes this screen from the back stack, so pressing back on the
                // phone screen does not return to it.
                this.finish();
                break;

            case R.id.tv_main:
                // Leaves without signing in; nothing is stored on this path.
                this.finish();
                break;
        }
    }
    /**
     * Receives the result of getPlatformInfo; each of the three outcome callbacks shows a short
     * toast and logs the platform and action code.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            WChatBean wChatBean = new WChatBean();
            wChatBean.setHeadImg(data.get("iconurl"));
            wChatBean.setNickname(data.get("screen_name"));
            wChatBean.setOpenid(data.get("openid"));
            // Maps the platform's gender text to a code: exactly 男 gives "M", and any other value,
            // including an empty string, gives "F".
            wChatBean.setGender(data.get("gender").equals("男")?"M":"F");
            wChatBean.setUnionid(data.get("unionid"));
            // The unionid, avatar url and screen name are stored before the server call is made,
            // independent of its outcome.
            SPUtils.setParam(LoginActivity.this, "unionid", data.get("unionid"));
            SPUtils.setParam(LoginActivity.this, "iconurl", data.get("iconurl"));
            SPUtils.setParam(LoginActivity.this, "screen_name", data.get("screen_name"));

            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            MyLog.e(platform + "onComplete" + action);
            // The bean is sent after passing through RxHttpResponseCompat.compatResult(); only a
            // value that reaches onNext stores login state.
            mApiService.getLoginWX(wChatBean)
                    .compose(RxHttpResponseCompat.compatResult())
                    .subscribe(new RxProgressDialogObserver<WxBeanResp>(LoginActivity.this) {
                        @Override
                        public void onNext(WxBeanResp resp) {
                            SPUtils.setParam(LoginActivity.this, "token", resp.getToken());
                            SPUtils.setParam(LoginActivity.this, "userId", resp.getId());
                            SPUtils.setParam(LoginActivity.this, "isMember", resp.isUnexpired());
                            // Closing only on success leaves the user on this screen to retry
                            // after a failed call.
                            LoginActivity.this.finish();
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
            MyLog.e(platform + "onError" + action);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
            MyLog.e(platform + "onCancel" + action);
        }
    };

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only request code 200 shows the confirm dialog; denials for other request codes do
            // nothing.
            if (requestCode == 200) {
                new CommonDialog(LoginActivity.this, R.style.dialog, "缺少电话的权限!无法使用!去打开。",
                        new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(final Dialog dialog, boolean confirm) {
                                // Confirm opens the system details page for this package and
                                // dismisses the dialog; declining closes the whole activity
                                // instead.
                                if (confirm) {
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                    dialog.dismiss();
                                } else {
                                    finish();
                                }
                            }
                        }).setTitle("提示").show();
            }
        }
    };

}
