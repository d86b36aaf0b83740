/*
 * Checks editing the nickname and phone from the profile screen MyActivity, which is opened from
 * the My page, and the name the My page shows afterwards. edit() opens the shared editor activity
 * from a profile row, types the text and confirms it. When the editor accepts and finishes, its
 * result is handed to MyActivity through its shadow; when it refuses, it stays open with a toast
 * and no result is passed. The server is asked afterwards to confirm each accepted change was
 * saved.
 */
package com.renleren.lpdz.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.data.bean.UserInfoBean;
import com.renleren.lpdz.ui.activity.EditNicknameActivity;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.activity.MyActivity;
import com.renleren.lpdz.ui.fragment.OwnFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends ShopTestBase {
    private static final String PHONE = "13900003333";

    /** Opens EditNicknameActivity from the profile row, types the text and taps 确定. */
    private static EditNicknameActivity edit(MyActivity my, int row, String title, String text) {
        my.findViewById(row).performClick();
        Intent intent = nextStarted(my);
        EditNicknameActivity edit = launch(EditNicknameActivity.class, intent);
        // The title tells which field the shared editor was opened for.
        assertTrue(texts(edit.getWindow().getDecorView()).contains(title));
        ((EditText) edit.findViewById(R.id.et_nikename)).setText(text);
        edit.mRlRight.performClick();
        // Only accepted input finishes the editor, so only then is its result code and intent
        // delivered back to the profile screen.
        if (edit.isFinishing()) {
            shadowOf(my).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        return edit;
    }

    private UserInfoBean serverUser() {
        // Reads the user as the server now has it, through the stored token.
        return api().getUserInfo().blockingFirst().getData();
    }

    @Test
    public void nicknameAndPhoneAreSavedAndTheMyPageShowsTheNewName() {
        login(PHONE);
        MainActivity main = launch(MainActivity.class, new Intent());
        OwnFragment own = OwnPageTest.openOwnTab(main);
        idleUntil("the page", () -> OwnPageTest.nickname(own).equals("用户3333"));
        own.getView().findViewById(R.id.rl_my_info).performClick();
        Intent intent = nextStarted(main);
        MyActivity my = launch(MyActivity.class, intent);
        TextView nickname = my.findViewById(R.id.tv_nickname);
        TextView phone = my.findViewById(R.id.tv_phone);
        assertEquals("用户3333", nickname.getText().toString());
        assertEquals(PHONE, phone.getText().toString());

        // Two spaces are refused as an empty nickname.
        edit(my, R.id.rl_nickname, "修改昵称", "  ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        edit(my, R.id.rl_nickname, "修改昵称", "小明");
        idleUntil("the saved nickname", () -> nickname.getText().toString().equals("小明"));
        assertEquals("小明", serverUser().getNickname());

        edit(my, R.id.rl_phone, "修改手机号", "");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Seven digits are refused as an invalid number.
        edit(my, R.id.rl_phone, "修改手机号", "1390000");
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        edit(my, R.id.rl_phone, "修改手机号", "13900004444");
        idleUntil("the saved phone", () -> phone.getText().toString().equals("13900004444"));
        assertEquals("13900004444", serverUser().getPhone());

        // Going back returns RESULT_OK; its result is handed to the home activity, and the My page
        // must show the new name without a reload.
        my.mRlBack.performClick();
        assertTrue(my.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(my).getResultCode());
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(my).getResultIntent());
        assertEquals("小明", OwnPageTest.nickname(own));
    }

    @Test
    public void aNameEditedBeforeTheProfileArrivedIsShown() {
        login(PHONE);
        MainActivity main = launch(MainActivity.class, new Intent());
        // Everything below runs inside a block synchronized on the server object, before the
        // page's profile has arrived.
        synchronized (server) {
            OwnFragment own = OwnPageTest.openOwnTab(main);
            own.getView().findViewById(R.id.rl_my_info).performClick();
            // The result carries the new name in the "name" extra, which the page must show at
            // once.
            shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_OK, new Intent().putExtra("name", "小明"));
            assertEquals("小明", OwnPageTest.nickname(own));
        }
    }
}
