package com.renleren.lpdz.orders;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.data.bean.AddRecAddressBean;
import com.renleren.lpdz.data.bean.AddShippingCartBean;
import com.renleren.lpdz.data.bean.OrderShippingBean;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.activity.OrderManageActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A paid member with a default address, who places orders through the server as the app does
 * (cart, then order/add), and opens the order lists from the "My" page.
 */
public abstract class OrderTestBase extends ShopTestBase {
    static final String PHONE = "13800001111";
    private String mAddressId;
    @Before
    public void member() {
        server.makeMember(PHONE);
        login(PHONE);
        AddRecAddressBean address = new AddRecAddressBean();
        address.setName("张三");
        address.setPhone(PHONE);
        address.setVillageName("阳光花园");
        address.setBrand("3号楼201");
        address.setIsDefault(1);
        api().addRecAddress(address).blockingFirst();
        mAddressId = api().getRecAddress().blockingFirst().getData().get(0).getId();
    }

    /** Places an order of (productId, number) pairs for delivery slot 2 (10:00-12:00). */
    String order(Object... productNumbers) {
        OrderShippingBean bean = new OrderShippingBean();
        bean.setAddressId(mAddressId);
        bean.setServiceTimeId("2");
        bean.setProducts(new ArrayList<OrderShippingBean.ProductsBean>());
        for (int i = 0; i < productNumbers.length; i += 2) {
            AddShippingCartBean cart = new AddShippingCartBean();
            cart.setProductId((String) productNumbers[i]);
            cart.setNumber((Integer) productNumbers[i + 1]);
            api().addProduct(cart).blockingFirst();
            OrderShippingBean.ProductsBean p = new OrderShippingBean.ProductsBean();
            p.setProductId((String) productNumbers[i]);
            p.setNumber((Integer) productNumbers[i + 1]);
            bean.getProducts().add(p);
        }
        return api().addOrder(bean).blockingFirst().getData().getId();
    }

    /** Moves the order's creation on the server the given minutes back. */
    void age(String orderId, int minutes) throws Exception {
        Field orders = server.getClass().getDeclaredField("mOrders");
        orders.setAccessible(true);
        Object order = ((Map<?, ?>) orders.get(server)).get(orderId);
        Field created = order.getClass().getDeclaredField("created");
        created.setAccessible(true);
        created.setLong(order, created.getLong(order) - minutes * 60_000L);
    }

    int status(String orderId) {
        return api().getOrderById(orderId).blockingFirst().getData().getStatus();
    }

    /** The "My" tab of MainActivity, once its order badges have loaded. */
    MainActivity myPage() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_own).performClick();
        idleUntil("the order badges", () -> main.findViewById(R.id.tv_payred).getVisibility() == View.VISIBLE
                || main.findViewById(R.id.tv_buyred).getVisibility() == View.VISIBLE
                || main.findViewById(R.id.tv_drivered).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Taps an order entry of the "My" page and opens the order lists it asks for. */
    static OrderManageActivity openOrders(MainActivity main, int entryId) {
        main.findViewById(entryId).performClick();
        return launch(OrderManageActivity.class, nextStarted(main));
    }

    OrderManageActivity openOrders(int entryId) {
        return openOrders(myPage(), entryId);
    }

    static Fragment tab(OrderManageActivity orders, int position) {
        return orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_page + ":" + position);
    }

    static RecyclerView list(OrderManageActivity orders, int position) {
        return tab(orders, position).getView().findViewById(R.id.recycler_view);
    }

    /** The row at position, scrolled into view (after the list has loaded that far). */
    static View row(RecyclerView list, int position) {
        idleUntil("row " + position, () -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
                return false;
            }
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of each row, scrolling through them (which asks for the next pages). */
    static List<List<String>> rows(RecyclerView list, int count) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            out.add(texts(row(list, i)));
        }
        return out;
    }

    /** Which tabs show a dot, e.g. "*-*-". */
    static String dots(OrderManageActivity orders) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.tab_layout)).getChildAt(0);
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            dots.append(((ViewGroup) strip.getChildAt(i)).getChildAt(1).getVisibility() == View.VISIBLE ? '*' : '-');
        }
        return dots.toString();
    }

    /** Checks the latest dialog asks this, then taps 确定 (or 取消). */
    static void answer(String question, boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(question));
        dialog.findViewById(confirm ? R.id.tv_dialog_submit : R.id.tv_dialog_cancel).performClick();
    }
}
