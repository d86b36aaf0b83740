/*
 * Checks the order lists opened from the My page. Each entry opens OrderManageActivity on its own
 * tab, and each tab lists the server's orders of its status, newest first, loading a page at a
 * time as rows are scrolled to. dots reports which tabs carry a dot. A second test tears the
 * screen down while the server object's monitor is held, so no page can arrive first.
 */
package com.renleren.lpdz.orders;

import android.support.v4.view.ViewPager;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.activity.OrderManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends OrderTestBase {

    @Test
    public void myPageEntriesOpenTheirTabsWhichListTheServersOrdersByStatusAndPage() {
        // Five unpaid orders of 101 to 105, then one paid at status 1 and one moved to 3, so the
        // last placed order is the delivering one.
        String[] unpaid = new String[5];
        for (int i = 0; i < 5; i++) {
            unpaid[i] = order("10" + (i + 1), 1);
        }
        String buying = order("107", 2);
        server.markPaid(buying, 1);
        String driving = order("108", 1);
        server.markPaid(driving, 2);
        server.setOrderStatus(driving, 3);

        MainActivity main = myPage();
        int[] entries = {R.id.ll_nopay, R.id.ll_nosend, R.id.ll_drive, R.id.ll_allorder};
        for (int i = 0; i < 3; i++) {
            // The first three entries open tabs 0, 1 and 2.
            assertEquals(i, ((ViewPager) openOrders(main, entries[i]).findViewById(R.id.view_page)).getCurrentItem());
        }
        OrderManageActivity orders = openOrders(main, entries[3]);
        ViewPager pager = orders.findViewById(R.id.view_page);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(asList("待付款", "待配送", "配送中", "全部订单"), texts(orders.findViewById(R.id.tab_layout)));
        // the My page saw unpaid and delivering orders
        assertEquals("*-*-", dots(orders));

        // newest first, six a page: the seventh row comes with page 2
        List<List<String>> all = rows(list(orders, 3), 7);
        assertEquals(asList("订单编号：" + driving, "配送中", "进口车厘子", "共1件商品", "实付款：59.00",
                "查看物流", "QQ客服", "联系客服"), all.get(0));
        assertEquals(asList("订单编号：" + buying, "采购中", "猕猴桃", "共1件商品", "实付款：36.00",
                "QQ客服", "联系客服"), all.get(1));
        // Rows 2 to 6 are the unpaid orders, newest first: row 2 is unpaid[4] and row 6 is
        // unpaid[0].
        for (int i = 2; i < 7; i++) {
            List<String> row = all.get(i);
            assertEquals(asList("订单编号：" + unpaid[6 - i], "待付款"), row.subList(0, 2));
            assertEquals(asList("取消订单", "去付款"), row.subList(row.size() - 2, row.size()));
        }

        pager.setCurrentItem(0);
        List<List<String>> toPay = rows(list(orders, 0), 5);
        for (int i = 0; i < 5; i++) {
            // unpaid[4 - i] puts the last placed unpaid order first.
            assertEquals("订单编号：" + unpaid[4 - i], toPay.get(i).get(0));
        }
        pager.setCurrentItem(1);
        // No order is waiting for delivery, so tab 1 shows 暂无订单.
        idleUntil("the empty view", () -> texts(tab(orders, 1).getView()).contains("暂无订单"));
        pager.setCurrentItem(2);
        assertEquals("订单编号：" + driving, rows(list(orders, 2), 1).get(0).get(0));
        // each tab's dot follows its own orders
        assertEquals("*-*-", dots(orders));
    }

    @Test
    public void leavingTheOrdersBeforeTheirPagesArriveIsSafe() throws Exception {
        order("101", 1);
        MainActivity main = myPage();
        main.findViewById(R.id.ll_allorder).performClick();
        ActivityController<OrderManageActivity> c;
        // Setup, one idle and the whole teardown run while the test holds the server object's
        // monitor, so any server work synchronized on it can only run after destroy. The sleep and
        // the idle then deliver what was pending to a destroyed screen.
        synchronized (server) {
            c = Robolectric.buildActivity(OrderManageActivity.class, nextStarted(main)).setup();
            shadowOf(getMainLooper()).idle();
            c.pause().stop().destroy();
        }
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertTrue(c.get().isDestroyed());
    }
}
