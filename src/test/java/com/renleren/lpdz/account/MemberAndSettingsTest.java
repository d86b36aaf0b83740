/*
 * Covers the member plan list, the About screen and logout, each reached by tapping an entry on
 * the My page. openFromMyPage launches one MainActivity and its OwnFragment on first use and keeps
 * them in the fields, so every later entry is tapped on that same page. The logout test relies on
 * this to check that the home screen it opened from has been finished.
 */
package com.renleren.lpdz.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.ui.activity.AboutActivity;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.activity.MemberListActivity;
import com.renleren.lpdz.ui.activity.SetActivity;
import com.renleren.lpdz.ui.fragment.OwnFragment;

import org.junit.Test;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberAndSettingsTest extends ShopTestBase {
    private static final String PHONE = "13900008888";

    /**
     * Both stay null until the first openFromMyPage call and are then reused for the rest of the
     * test.
     */
    private OwnFragment mOwn;
    private MainActivity mMain;

    /** Opens a screen from the "My" page as the user does. */
    private <T extends Activity> T openFromMyPage(Class<T> cls, int entry) {
        if (mMain == null) {
            mMain = launch(MainActivity.class, new Intent());
            mOwn = OwnPageTest.openOwnTab(mMain);
        }
        // Idling first lets work queued by an earlier tap run, so the page takes this tap.
        shadowOf(getMainLooper()).idle();
        mOwn.getView().findViewById(entry).performClick();
        return launch(cls, nextStarted(mMain));
    }

    private static boolean checked(RecyclerView list, int row) {
        // Reads the check box of the row-th child currently laid out in the list.
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.check_box)).isChecked();
    }

    @Test
    public void memberPlansFromTheServerWithOneChecked() {
        login(PHONE);
        MemberListActivity plans = openFromMyPage(MemberListActivity.class, R.id.tv_member);
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        // The server offers three plans; the wait ends once all three rows are laid out.
        idleUntil("the plans", () -> list.getChildCount() == 3);
        assertTrue(texts(list).containsAll(Arrays.asList("月度会员（30天）", "19.90", "年度会员（365天）", "168.00")));
        // The first plan starts checked; tapping the third moves the single check to it.
        assertTrue(checked(list, 0) && !checked(list, 1) && !checked(list, 2));
        list.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(!checked(list, 0) && !checked(list, 1) && checked(list, 2));
    }

    @Test
    public void logoutEndsTheTokenAndAboutShowsTheVersion() {
        String token = login(PHONE);
        // Set to true so that the later check, whose default is true, passes only if logout stores
        // false.
        SPUtils.setParam(app(), "isMember", true);
        AboutActivity about = openFromMyPage(AboutActivity.class, R.id.ll_about);
        assertTrue(texts(about.getWindow().getDecorView()).containsAll(Arrays.asList("良品大宗", "版本 1.0")));

        SetActivity settings = openFromMyPage(SetActivity.class, R.id.ll_set);
        settings.findViewById(R.id.tv_logout).performClick();
        idleUntil("the logout", () -> "".equals(SPUtils.getParam(app(), "token", "")));
        assertEquals(false, SPUtils.getParam(app(), "isMember", true));
        // Logout finishes both the settings screen and the home screen and starts a fresh
        // MainActivity.
        assertTrue(settings.isFinishing() && mMain.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // the server no longer takes the old token
        SPUtils.setParam(app(), "token", token);
        assertEquals(401, api().getUserInfo().blockingFirst().getCode());
    }
}
