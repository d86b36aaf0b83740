/*
 * Drives the login screens against the test shop server and checks what a successful sign-in
 * leaves in the SPUtils preferences. The phone tests reach LoginPhoneActivity through
 * openPhoneLogin, then cover the SMS countdown, the stored token and member flag, and the refused
 * inputs. The WeChat tests skip the real WeChat SDK and hand the screen's private auth listener a
 * prepared answer by reflection. Each step that waits on the server or the main looper polls a
 * condition with idleUntil before asserting, and token() reads the stored token, which stays empty
 * until a sign-in succeeds.
 */
package com.renleren.lpdz.account;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renleren.lpdz.FFBaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.ui.activity.H5Activity;
import com.renleren.lpdz.ui.activity.LoginActivity;
import com.renleren.lpdz.ui.activity.LoginPhoneActivity;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.fragment.OwnFragment;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ShopTestBase {
    /**
     * Registered as a member on the server in the first test, and typed as the valid number in the
     * others.
     */
    private static final String PHONE = "13800001111";

    /**
     * The tap must both start LoginPhoneActivity and finish the login screen. The recorded intent
     * is then launched explicitly, so the new screen receives exactly the extras the login screen
     * sent.
     */
    private LoginPhoneActivity openPhoneLogin() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_phone_login).performClick();
        Intent next = nextStarted(login);
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        return launch(LoginPhoneActivity.class, next);
    }

    private String token() {
        // The "" default means an empty result stands for no stored sign-in, which the refusal
        // cases assert with isEmpty.
        return (String) SPUtils.getParam(app(), "token", "");
    }

    @Test
    public void phoneLoginStoresTokenAndMemberFlag() {
        // Made a member before signing in so the isMember flag checked after the login can be
        // true.
        server.makeMember(PHONE);
        LoginPhoneActivity screen = openPhoneLogin();
        // its transaction lists it once, so its onDestroy takes it off
        assertEquals(1, Collections.frequency(FFBaseActivity.transactionActivities, screen));
        EditText phone = screen.findViewById(R.id.et_num);
        EditText code = screen.findViewById(R.id.et_code);
        EditText getCode = screen.findViewById(R.id.et_p_code);
        View button = screen.findViewById(R.id.btn_p_login);
        assertEquals("获取短信", getCode.getHint().toString());

        phone.setText(PHONE);
        getCode.performClick();
        // Polls the server rather than the UI, so the test goes on only once a code has really
        // been issued for this number.
        idleUntil("the SMS code", () -> server.lastCode(PHONE) != null);
        assertFalse(getCode.isEnabled());
        // Advancing the main looper's clock by one second must leave 59 seconds on the button.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", getCode.getText().toString());
        // Another 60 seconds outlasts the whole countdown, so the button must be enabled again and
        // show its hint instead of a count.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取短信", getCode.getHint().toString());
        getCode.performClick();
        // lastCode is already set from the first request and cannot signal this one, so the wait
        // is on the latest dialog closing instead.
        idleUntil("the second SMS code", () -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", getCode.getText().toString());

        // Uses the code from the second request, the one the server issued last.
        code.setText(server.lastCode(PHONE));
        // The button enables on a valid number plus a code; the privacy box is not part of that
        // check, as the refusal test shows.
        assertTrue(button.isEnabled());
        ((CheckBox) screen.findViewById(R.id.is_checked)).setChecked(true);
        button.performClick();
        idleUntil("the login", screen::isFinishing);
        assertFalse(token().isEmpty());
        // Only true because the server was told this number is a member before the login.
        assertTrue((Boolean) SPUtils.getParam(app(), "isMember", false));
        // Asks the server, with the token just stored, whose account it is.
        assertEquals(PHONE, api().getUserInfo().blockingFirst().getData().getPhone());
    }

    /** Hands the screen's own sign-in listener what WeChat answers on a phone that has it. */
    private static void weChatAnswers(LoginActivity login, String unionid) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("unionid", unionid);
        data.put("openid", "o-1");
        data.put("screen_name", "微信小王");
        data.put("iconurl", "/img/avatar.png");
        data.put("gender", "男");
        // umAuthListener is private, so it is reached by reflection and called with the prepared
        // map as a WeChat answer.
        Field field = LoginActivity.class.getDeclaredField("umAuthListener");
        field.setAccessible(true);
        ((UMAuthListener) field.get(login)).onComplete(SHARE_MEDIA.WEIXIN, 0, data);
    }

    @Test
    public void weChatSignInSignsInThroughTheServer() throws Exception {
        LoginActivity refused = launch(LoginActivity.class, new Intent());
        // A null unionid must be refused with a toast: the screen stays open and no token is
        // stored.
        weChatAnswers(refused, null);
        idleUntil("the refusal", () -> "微信授权信息不全".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertTrue(token().isEmpty());

        // A fresh screen, so the finish checked below comes only from this sign-in.
        LoginActivity login = launch(LoginActivity.class, new Intent());
        weChatAnswers(login, "u-wx-1");
        idleUntil("the sign-in", login::isFinishing);
        assertFalse(token().isEmpty());
        // The default here is true, so the assertion passes only if the sign-in stored false
        // explicitly.
        assertFalse((Boolean) SPUtils.getParam(app(), "isMember", true));
        // The screen_name from the WeChat answer must come back from the server as the My page's
        // nickname.
        OwnFragment own = OwnPageTest.openOwnTab(launch(MainActivity.class, new Intent()));
        idleUntil("the user", () -> OwnPageTest.nickname(own).equals("微信小王"));
    }

    @Test
    public void badInputIsRefusedAndOtherWaysOut() {
        LoginPhoneActivity screen = openPhoneLogin();
        EditText phone = screen.findViewById(R.id.et_num);
        EditText code = screen.findViewById(R.id.et_code);
        EditText getCode = screen.findViewById(R.id.et_p_code);
        View button = screen.findViewById(R.id.btn_p_login);

        // Seven digits: the code request is refused locally with a toast and the button stays
        // usable.
        phone.setText("1380000");
        getCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
        // The button needs both a valid number and a four-digit code: 1234 with the short number
        // stays off, the valid number with 123 stays off, and the valid number with 0000 turns it
        // on.
        code.setText("1234");
        assertFalse(button.isEnabled());
        phone.setText(PHONE);
        code.setText("123");
        assertFalse(button.isEnabled());
        code.setText("0000");
        assertTrue(button.isEnabled());

        // the privacy box must be ticked
        button.performClick();
        assertEquals("请同意隐私协议", ShadowToast.getTextOfLatestToast());
        // a wrong code: the server's message, no token
        getCode.performClick();
        idleUntil("the SMS code", () -> server.lastCode(PHONE) != null);
        // Types whichever of 0000 and 1111 is not the real code, so the server must reject it.
        code.setText(server.lastCode(PHONE).equals("0000") ? "1111" : "0000");
        ((CheckBox) screen.findViewById(R.id.is_checked)).setChecked(true);
        button.performClick();
        idleUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(token().isEmpty());

        // the privacy link
        screen.findViewById(R.id.tv_private).performClick();
        // The privacy link opens H5Activity with the title and page name asserted below.
        Intent h5 = nextStarted(screen);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("隐私协议", h5.getStringExtra("title"));
        assertTrue(h5.getStringExtra("url").endsWith("PrivacyAgreement.html"));

        // WeChat goes through the sign-in service (here: WeChat is not installed)
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_wx_login).performClick();
        // Lets the failure callback post its toast before the toast is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(token().isEmpty());
    }
}
