package com.renleren.lpdz.cart;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.data.bean.AddRecAddressBean;
import com.renleren.lpdz.data.bean.AddShippingCartBean;
import com.renleren.lpdz.data.bean.RequestCartStatsBean;
import com.renleren.lpdz.data.bean.ShippingCartProductBean;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.fragment.ShoppingCartFragment;
import com.renleren.lpdz.ui.widget.BadgeView;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the cart tests share: the signed-in user's cart on the server, list rows, badges, taps
 * and the fly-to-cart animation's clock.
 */
public abstract class CartTestBase extends ShopTestBase {
    static final String PHONE = "13900002222";

    /** The server's cart line of a product, or null. */
    ShippingCartProductBean.ListBean line(String productId) {
        for (ShippingCartProductBean.ListBean line : api().getShippingCartProduct().blockingFirst().getData().getList()) {
            if (line.getProduct().getId().equals(productId)) {
                return line;
            }
        }
        return null;
    }

    int inCart(String productId) {
        ShippingCartProductBean.ListBean line = line(productId);
        return line == null ? 0 : line.getCartproductnum();
    }

    boolean checked(String productId) {
        return line(productId).getChecked_state() == 1;
    }

    /** Puts a product in the cart on the server (added lines are checked) and unchecks it if asked. */
    void putInCart(String productId, int number, boolean checked) {
        AddShippingCartBean bean = new AddShippingCartBean();
        bean.setProductId(productId);
        bean.setNumber(number);
        api().addProduct(bean).blockingFirst();
        if (!checked) {
            RequestCartStatsBean state = new RequestCartStatsBean();
            state.setId(line(productId).getCartproductid());
            state.setCheckedState(0);
            api().updShippingProductState(state).blockingFirst();
        }
    }

    void addAddress(String name, String village, int isDefault) {
        AddRecAddressBean a = new AddRecAddressBean();
        a.setName(name);
        a.setPhone(PHONE);
        a.setVillageName(village);
        a.setBrand("3号楼201");
        a.setIsDefault(isDefault);
        api().addRecAddress(a).blockingFirst();
    }

    /** Stores the membership flag from the server, as the login screen and the "My" page do. */
    void storeMembership() {
        SPUtils.setParam(app(), "isMember", api().getUserInfo().blockingFirst().getData().isUnexpired());
    }

    /** Waits for the server's cart to hold n of the product, then lets the app take the answer. */
    void waitInCart(String productId, int n) {
        idleUntil(n + " of " + productId + " in the cart", () -> inCart(productId) == n);
        settle();
    }

    /** Gives a request time to come back (and the double-tap guard time to pass). */
    static void settle() {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the view until the long press fires, then lets go. */
    static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the fly-to-cart animation run to its end. */
    static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the first BadgeView under the view, "" while it is hidden. */
    static String badge(View view) {
        if (view instanceof BadgeView) {
            return view.getVisibility() == View.VISIBLE ? ((BadgeView) view).getText().toString() : "";
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = badge(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The cart tab's view in MainActivity. */
    static View cartTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCartFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
