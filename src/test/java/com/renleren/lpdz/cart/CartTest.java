/*
 * Tests of the cart, both as the tab MainActivity shows and as ShippingCartActivity, with the cart
 * filled on the server through putInCart before the screen loads. The static helpers wait for a
 * number of rows, read a row's name and wait for the footer total. That lets each test follow a
 * tap from a row's view to the state saved on the server and the recomputed total. row uses
 * findViewByPosition, which finds only rows the layout manager has placed, so the tall screen
 * qualifier keeps the later rows readable.
 */
package com.renleren.lpdz.cart;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.activity.ShippingCartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart as a tab of MainActivity and as ShippingCartActivity (a tall screen shows every row). */
@Config(qualifiers = "h1000dp")
public class CartTest extends CartTestBase {

    /**
     * The wait needs both the adapter count and a laid-out view at the last position, so every row
     * can be read as soon as this returns.
     */
    static RecyclerView rows(View cart, int n) {
        RecyclerView list = cart.findViewById(R.id.recycle_view);
        idleUntil(n + " cart rows", () -> count(list) == n && row(list, n - 1) != null);
        return list;
    }

    static String name(RecyclerView list, int position) {
        return text(row(list, position), R.id.tv_cart_name);
    }

    /**
     * The footer text is compared exactly, including the currency sign and both decimals.
     */
    static void waitTotal(View cart, String total) {
        idleUntil("total " + total, () -> text(cart, R.id.tv_cart_money).equals(total));
    }

    /**
     * Clicking tab_cart switches to the cart tab; cartTab then finds the fragment's view.
     */
    static MainActivity cartTabOpened() {
        MainActivity main = launch(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_cart));
        return main;
    }

    @Test
    public void standaloneCartListsValidItemsBeforeLostOnesWithTheCheckedTotal() {
        login(PHONE);
        // The offline product is added first, yet the list orders it after the valid lines.
        putInCart("106", 1, true); // offline
        putInCart("101", 2, true);
        putInCart("102", 1, false);
        ShippingCartActivity a = launch(ShippingCartActivity.class, new Intent());
        View cart = a.findViewById(R.id.recycle_view).getRootView();
        RecyclerView list = rows(cart, 3);
        assertEquals(Arrays.asList("红富士苹果", "砂糖橘", "水蜜桃"), Arrays.asList(name(list, 0), name(list, 1), name(list, 2)));
        assertTrue(texts(row(list, 2)).contains("商品已下架"));
        // The row shows 2 × 9.90 = ￥19.80. The footer counts only checked valid lines, so the
        // unchecked 102 and the offline 106 add nothing, and the total is also ￥19.80.
        assertEquals("￥19.80", text(row(list, 0), R.id.tv_money));
        assertEquals("￥19.80", text(cart, R.id.tv_cart_money));
        assertFalse(((CheckBox) cart.findViewById(R.id.cb_all_checked)).isChecked());
    }

    @Test
    public void cartTabShowsTheServerCartAndOffersARetryAndAnEmptyView() {
        login(PHONE);
        // With the server stopped the tab can show only the retry page; the server is then
        // restarted and login is repeated before the retry tap.
        ShopServer.stop();
        MainActivity main = cartTabOpened();
        View cart = cartTab(main);
        idleUntil("retry page", () -> texts(cart).contains("网络不给力，点击重试"));
        server = ShopServer.start();
        login(PHONE);
        // page returns the label's parent, the view that takes the tap. The empty page reloads the
        // same way once 104 is in the cart behind it.
        click(page(cart, "网络不给力，点击重试"));
        idleUntil("empty cart", () -> texts(cart).contains("购物车空空如也"));
        putInCart("104", 1, true);
        click(page(cart, "购物车空空如也"));
        RecyclerView list = rows(cart, 1);
        assertEquals("葡萄", name(list, 0));
        waitTotal(cart, "￥16.80");
    }

    /** The page shown instead of the cart (its label's parent); a tap on it reloads. */
    static View page(View v, String label) {
        // Depth-first search: a TextView whose text equals the label returns its parent, and the
        // loop condition skips children of views that are not ViewGroups, so null means no such
        // text anywhere under v.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return (View) v.getParent();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = page(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void checkingItemsAndSelectingAllIsSavedOnTheServerAndTheTotalFollows() {
        login(PHONE);
        putInCart("101", 2, true);
        putInCart("102", 1, false);
        ShippingCartActivity a = launch(ShippingCartActivity.class, new Intent());
        View cart = a.findViewById(R.id.recycle_view).getRootView();
        RecyclerView list = rows(cart, 2);
        CheckBox all = cart.findViewById(R.id.cb_all_checked);
        // Checking 102 (15.80) adds it to 101's 19.80, giving ￥35.60, and with every line checked
        // select-all turns on.
        click(row(list, 1).findViewById(R.id.cb_checked));
        waitTotal(cart, "￥35.60");
        assertTrue(checked("102"));
        assertTrue(all.isChecked());
        // Unchecking 101 leaves only 102's 15.80.
        click(row(list, 0).findViewById(R.id.cb_checked));
        waitTotal(cart, "￥15.80");
        assertFalse(checked("101"));
        assertFalse(all.isChecked());
        // Select-all checks both lines and saves each one on the server; a second tap clears both
        // and the total drops to ￥0.00.
        click(all);
        waitTotal(cart, "￥35.60");
        idleUntil("all checked on the server", () -> checked("101") && checked("102"));
        click(all);
        waitTotal(cart, "￥0.00");
        idleUntil("none checked on the server", () -> !checked("101") && !checked("102"));
    }

    @Test
    public void quantityChangesAreSavedAndRefusedBelowOneAndPastTheLimit() {
        login(PHONE);
        putInCart("102", 1, true); // max_count 3
        putInCart("101", 2, false);
        View cart = cartTab(cartTabOpened());
        RecyclerView list = rows(cart, 2);
        // 102 starts at 1, so the decrease is refused with a toast.
        click(row(list, 0).findViewById(R.id.btnDecrease));
        assertEquals("亲，不能再少的", toast());
        for (int n = 2; n <= 3; n++) {
            click(row(list, 0).findViewById(R.id.btnIncrease));
            waitInCart("102", n);
        }
        // 3 × 15.80 = 47.40, and because 101 is unchecked the total equals this row alone.
        assertEquals("￥47.40", text(row(list, 0), R.id.tv_money));
        waitTotal(cart, "￥47.40");
        // A fourth unit would pass max_count 3, so it is refused with a toast.
        click(row(list, 0).findViewById(R.id.btnIncrease));
        assertEquals("只能买这么多商品", toast());
        click(row(list, 0).findViewById(R.id.btnDecrease));
        waitInCart("102", 2);
        // 2 × 15.80 = 31.60.
        waitTotal(cart, "￥31.60");
        click(row(list, 1).findViewById(R.id.btnIncrease)); // unchecked: the total stays
        waitInCart("101", 3);
        // 101 goes from 2 to 3, so its row shows 3 × 9.90 = 29.70 while the footer keeps 31.60.
        assertEquals("￥29.70", text(row(list, 1), R.id.tv_money));
        assertEquals("￥31.60", text(cart, R.id.tv_cart_money));
    }

    @Test
    public void deleteAsksFirstAndALongPressDoesNotOpenTheProduct() {
        login(PHONE);
        putInCart("101", 2, true);
        putInCart("104", 1, true);
        ShippingCartActivity a = launch(ShippingCartActivity.class, new Intent());
        View cart = a.findViewById(R.id.recycle_view).getRootView();
        RecyclerView list = rows(cart, 2);
        // A long press opens the delete dialog. Cancel keeps the row; a second long press and
        // submit remove 101 on the server and leave 104's 16.80 as the total.
        longPress(row(list, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您确定删除此商品？"));
        click(dialog.findViewById(R.id.tv_dialog_cancel));
        longPress(row(list, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit));
        rows(cart, 1);
        assertEquals(0, inCart("101"));
        assertEquals("葡萄", name(list, 0));
        waitTotal(cart, "￥16.80");
        // No activity was started, so the long presses did not also count as taps that open the
        // product.
        assertNull(nextStarted(a));

        // The tab runs the same flow, and deleting its only line ends on the empty page.
        MainActivity main = cartTabOpened();
        View tab = cartTab(main);
        longPress(row(rows(tab, 1), 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit));
        idleUntil("empty cart", () -> texts(tab).contains("购物车空空如也"));
        assertEquals(0, inCart("104"));
        assertNull(nextStarted(main));
    }

    @Test
    public void leftStandaloneCartNoLongerListensForReloads() throws Exception {
        login(PHONE);
        // setup drives the activity to the resumed state, and the empty page shows that loading
        // finished before the activity is torn down.
        ActivityController<ShippingCartActivity> c = Robolectric.buildActivity(ShippingCartActivity.class, new Intent()).setup();
        idleUntil("empty cart", () -> texts(c.get().getWindow().getDecorView()).contains("购物车空空如也"));
        // Once destroyed, the activity must leave nothing observing the bus.
        c.pause().stop().destroy();
        assertFalse(busHasObservers());
    }
}
