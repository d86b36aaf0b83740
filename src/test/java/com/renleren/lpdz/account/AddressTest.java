/*
 * Drives the shipping-address screens against the shop server. The tests cover adding, editing,
 * choosing the default and deleting from the list reached through the own tab, a delete during a
 * checkout pick, and the login gate on the home location icon. Helpers read the server's list
 * through the API, find the list's RecyclerView, type into fields, confirm the latest dialog after
 * checking its text, and carry a finished edit screen's result back to the list. Every later
 * screen is built from the intent an earlier screen recorded, since Robolectric records started
 * activities but does not start them.
 */
package com.renleren.lpdz.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.data.bean.AddRecAddressBean;
import com.renleren.lpdz.data.bean.PreOrderBean;
import com.renleren.lpdz.ui.activity.AreaSelectActivity;
import com.renleren.lpdz.ui.activity.HomeSelectedActivity;
import com.renleren.lpdz.ui.activity.LoginActivity;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.activity.SelectAddressActivity;
import com.renleren.lpdz.ui.activity.ShippingAddressActivity;
import com.renleren.lpdz.ui.fragment.HomeFragment;
import com.renleren.lpdz.ui.fragment.OwnFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends ShopTestBase {
    /**
     * Used both to log in and as the phone number of each address created.
     */
    private static final String PHONE = "13900005555";

    private List<PreOrderBean.DefAddressBean> serverList() {
        // Reads the addresses straight from the server through the logged-in API, apart from what
        // the list shows; the tests index it in the server's order.
        return api().getRecAddress().blockingFirst().getData();
    }

    private static RecyclerView rows(SelectAddressActivity list) {
        // Its getChildCount counts laid-out rows, which the tests take as the number of addresses
        // shown.
        return list.findViewById(R.id.recycler_view);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Confirms the open dialog after checking its question. */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when the latest dialog lacks the expected question, so a dialog from an earlier
        // step cannot be confirmed by mistake.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(question));
        dialog.findViewById(R.id.tv_dialog_submit).performClick();
    }

    /** Saves the address screen and hands its result back to the list, which reloads. */
    private static void save(SelectAddressActivity list, Intent intent, ShippingAddressActivity edit, int rowsAfter) {
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil("the save", edit::isFinishing);
        // Results are not routed between activities here, so the edit screen's result code and
        // intent are handed to the list by hand, paired with the intent that opened it.
        shadowOf(list).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // rowsAfter is the row count expected after the reload, for example 2 after a second
        // address is saved.
        idleUntil("the reloaded list", () -> rows(list).getChildCount() == rowsAfter);
    }

    @Test
    public void addEditSetDefaultAndDeleteAddresses() {
        login(PHONE);
        AddRecAddressBean first = new AddRecAddressBean();
        first.setName("李四");
        first.setPhone(PHONE);
        first.setVillageName("金色家园");
        first.setBrand("2号楼202");
        // Only one address exists, and the list later shows it tagged 默认, so the server makes a
        // lone address the default.
        api().addRecAddress(first).blockingFirst();

        MainActivity main = launch(MainActivity.class, new Intent());
        OwnFragment own = OwnPageTest.openOwnTab(main);
        own.getView().findViewById(R.id.ll_shippingaddress).performClick();
        SelectAddressActivity list = launch(SelectAddressActivity.class, nextStarted(main));
        assertTrue(texts(list.getWindow().getDecorView()).contains("我的收货地址"));
        // Rows arrive from the network, so their count is awaited rather than asserted at once.
        idleUntil("the list", () -> rows(list).getChildCount() == 1);
        assertTrue(texts(rows(list)).containsAll(Arrays.asList("李四", "2号楼202", "默认")));

        // add: the village comes from the area and village pickers
        list.findViewById(R.id.rl_add_address).performClick();
        Intent addIntent = nextStarted(list);
        ShippingAddressActivity add = launch(ShippingAddressActivity.class, addIntent);
        add.findViewById(R.id.btn_save).performClick();
        // An empty form is rejected before the phone number is checked.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "王五");
        // A seven-digit phone passes the completeness check and is refused on the next save as
        // malformed.
        type(add, R.id.et_phone, "1390000");
        type(add, R.id.et_brand, "3号楼303");
        add.findViewById(R.id.tv_village).performClick();
        AreaSelectActivity area = launch(AreaSelectActivity.class, nextStarted(add));
        GridView grid = area.findViewById(R.id.grid_view);
        // The server returns three areas, and the first one is picked.
        idleUntil("the areas", () -> grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        HomeSelectedActivity village = launch(HomeSelectedActivity.class, nextStarted(area));
        RecyclerView villages = village.findViewById(R.id.recycler_view);
        assertEquals(3, villages.getChildCount());
        villages.getChildAt(1).performClick();
        // Picking the second village closes both pickers and writes its name into the add form.
        assertTrue(village.isFinishing() && area.isFinishing());
        assertEquals("翠湖小区", ((TextView) add.findViewById(R.id.tv_village)).getText().toString());
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone, "13900006666");
        save(list, addIntent, add, 2);
        // The new address is the server's second entry, after the default added through the API.
        assertEquals("翠湖小区", serverList().get(1).getVillageName());

        // edit the new one
        rows(list).getChildAt(1).findViewById(R.id.iv_edit).performClick();
        Intent editIntent = nextStarted(list);
        // The edit icon of the second row opens the form filled with that address.
        ShippingAddressActivity edit = launch(ShippingAddressActivity.class, editIntent);
        assertEquals("王五", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        type(edit, R.id.et_brand, "3号楼305");
        save(list, editIntent, edit, 2);
        assertEquals("3号楼305", serverList().get(1).getBrand());

        // make it the default
        rows(list).getChildAt(1).findViewById(R.id.cb_check).performClick();
        confirm("您确定将该地址设为默认地址？");
        // After the confirm, the server moves the default from the first address to the second, so
        // the first one's flag drops to 0.
        idleUntil("the new default", () -> serverList().get(1).getIsDefault() == 1);
        assertEquals(0, serverList().get(0).getIsDefault());

        // delete the first
        rows(list).getChildAt(0).performLongClick();
        confirm("您确定要删除该地址？");
        // A long press on the first row asks before deleting, and the list reloads to a single
        // row.
        idleUntil("the deletion", () -> rows(list).getChildCount() == 1);
        assertEquals(1, serverList().size());
        assertEquals("王五", serverList().get(0).getName());
    }

    @Test
    public void deletingWhilePickingAtCheckoutNeitherPicksNorReturnsTheDeletedAddress() {
        login(PHONE);
        for (String name : new String[]{"李四", "王五"}) {
            AddRecAddressBean address = new AddRecAddressBean();
            address.setName(name);
            address.setPhone(PHONE);
            address.setVillageName("金色家园");
            address.setBrand("2号楼202");
            api().addRecAddress(address).blockingFirst();
        }
        // as the checkout opens it
        SelectAddressActivity list = launch(SelectAddressActivity.class, new Intent().putExtra("flag", 1));
        idleUntil("the list", () -> rows(list).getChildCount() == 2);

        // a long press on the default, then the finger is lifted
        View row = rows(list).getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // A down event, an idle past the long-press timeout and then an up reproduce a finger held
        // and lifted. The assertion below checks that the lift did not pick the row and end the
        // screen.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(getMainLooper()).idle();
        assertFalse(list.isFinishing());
        confirm("您确定要删除该地址？");
        idleUntil("the deletion", () -> rows(list).getChildCount() == 1);
        // the server made the other one the default
        assertTrue(texts(rows(list)).containsAll(Arrays.asList("王五", "默认")));
        // Going back in pick mode returns RESULT_OK with the address that is now the default, so
        // checkout gets 王五 rather than the deleted 李四.
        list.mRlBack.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        PreOrderBean.DefAddressBean back = (PreOrderBean.DefAddressBean) shadowOf(list).getResultIntent()
                .getSerializableExtra("AllAddressBean");
        assertEquals("王五", back.getName());
    }

    @Test
    public void homeLocationIconOpensTheAddressesOnlyWhenLoggedIn() {
        MainActivity main = launch(MainActivity.class, new Intent());
        HomeFragment home = null;
        // Takes the HomeFragment among MainActivity's fragments; if there are several, the last
        // match wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        home.getView().findViewById(R.id.rl_left).performClick();
        // No token is stored yet, so the icon leads to login.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        login(PHONE);
        home.getView().findViewById(R.id.rl_left).performClick();
        Intent intent = nextStarted(main);
        // Home opens the list with flag 0, not the checkout's 1.
        assertEquals(0, intent.getIntExtra("flag", -1));
        SelectAddressActivity list = launch(SelectAddressActivity.class, intent);
        assertTrue(texts(list.getWindow().getDecorView()).contains("添加收货地址"));
        // With no addresses, the add row is awaited and the list stays empty.
        idleUntil("the list", () -> list.findViewById(R.id.rl_add_address).isShown());
        assertEquals(0, rows(list).getChildCount());
    }
}
