/*
 * Cancels orders from a list row and from the detail page, and checks that the My page badges
 * follow. Orders are placed through OrderTestBase.order, and each cancel goes through a 确定/取消
 * dialog answered by answer. Refusing must leave the order at status 0. Confirming must set it to
 * -1, show 取消订单成功 and take the order out of the lists.
 */
package com.renleren.lpdz.orders;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.activity.OrderDetailActivity;
import com.renleren.lpdz.ui.activity.OrderManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderCancelTest extends OrderTestBase {

    @Test
    public void cancellingTheLastOrderOfTheAllTabFromItsRowAfterConfirming() {
        String id = order("101", 1);
        OrderManageActivity orders = openOrders(R.id.ll_allorder);
        RecyclerView list = list(orders, 3);
        // The first tap is refused, so the order stays at status 0 and its row stays.
        row(list, 0).findViewById(R.id.tv_order_cancle).performClick();
        answer("您确定取消此订单？", false);
        assertEquals(0, status(id));
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.tv_order_cancle).performClick();
        answer("您确定取消此订单？", true);
        // After confirming, the test waits for the row to leave; -1 is the status the cancelled
        // order reads back with.
        idleUntil("the row to leave", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(-1, status(id));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingFromTheDetailPage() {
        String id = order("102", 1);
        OrderManageActivity orders = openOrders(R.id.ll_nopay);
        row(list(orders, 0), 0).findViewById(R.id.rl_text_parent).performClick();
        OrderDetailActivity detail = launch(OrderDetailActivity.class, nextStarted(orders));
        idleUntil("the detail", () -> detail.findViewById(R.id.rl_handle).isShown());
        detail.findViewById(R.id.tv_order_cancle).performClick();
        answer("您确定取消此订单？", true);
        // The detail page finishes itself after the cancel, and the list behind it then reloads to
        // its empty view.
        idleUntil("the page to close", detail::isFinishing);
        assertEquals(-1, status(id));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        idleUntil("the list behind to reload", () -> texts(tab(orders, 0).getView()).contains("暂无订单"));
    }

    @Test
    public void theMyPageHidesTheBadgeOfACancelledOrdersStatusOnTheNextVisit() {
        // Four orders, one per badge: unpaid, paid at status 1, moved to 2 and moved to 3, so each
        // badge reads 1.
        String unpaid = order("101", 1);
        server.markPaid(order("102", 1), 1);
        String waiting = order("103", 1);
        server.markPaid(waiting, 1);
        server.setOrderStatus(waiting, 2);
        String driving = order("104", 1);
        server.markPaid(driving, 1);
        server.setOrderStatus(driving, 3);
        MainActivity main = myPage();
        int[] badges = {R.id.tv_payred, R.id.tv_buyred, R.id.tv_sendred, R.id.tv_drivered};
        for (int badge : badges) {
            assertEquals("1", ((TextView) main.findViewById(badge)).getText().toString());
        }
        // The unpaid order is cancelled straight through the api, and visiting home and then the
        // My tab is the next visit the badge must update on.
        api().updOrderStatus(unpaid, -1).blockingFirst();
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_own).performClick();
        idleUntil("the unpaid badge to go", () -> !main.findViewById(R.id.tv_payred).isShown());
        // Only the unpaid badge goes; the other three are still shown.
        for (int i = 1; i < 4; i++) {
            assertTrue(main.findViewById(badges[i]).isShown());
        }
    }
}
