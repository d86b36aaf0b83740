/*
 * Opens the detail page of a paid two-product order and of an unpaid one from the All tab, and
 * compares each field with what the order was placed with. The local text helper reads a TextView
 * of the detail page by id. The delivery date is derived from the creation time the page shows, so
 * the check holds whatever day the test runs.
 */
package com.renleren.lpdz.orders;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ui.activity.OrderDetailActivity;
import com.renleren.lpdz.ui.activity.OrderManageActivity;

import org.junit.Test;

import java.time.LocalDate;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderDetailTest extends OrderTestBase {

    static String text(OrderDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void detailOfAPaidOrderAndOfAnUnpaidOne() {
        String paid = order("101", 1, "103", 2);
        server.markPaid(paid, 2);
        String unpaid = order("102", 1);
        OrderManageActivity orders = openOrders(R.id.ll_allorder);
        RecyclerView list = list(orders, 3);

        // a row of several products opens the detail from its picture strip
        RecyclerView strip = row(list, 1).findViewById(R.id.recycler_view);
        strip.getChildAt(0).performClick();
        OrderDetailActivity detail = launch(OrderDetailActivity.class, nextStarted(orders));
        idleUntil("the detail", () -> text(detail, R.id.tv_status).length() > 0);
        String created = text(detail, R.id.tv_order_creattime);
        assertEquals("采购中", text(detail, R.id.tv_status));
        assertEquals("收货人：张三", text(detail, R.id.tv_shipping_proson));
        assertEquals("阳光花园3号楼201", text(detail, R.id.tv_shipping_address));
        // The first ten characters of the creation time are parsed as an ISO date and one day is
        // added, then slot 2's 10:00-12:00 follows; order() always requests slot 2.
        assertEquals(LocalDate.parse(created.substring(0, 10)).plusDays(1) + " 10:00-12:00",
                text(detail, R.id.tv_send_tiem));
        RecyclerView products = detail.findViewById(R.id.recycler_view);
        assertEquals(asList("￥9.90", "红富士苹果", "单价：￥9.90/份  数量：1袋"), texts(products.getChildAt(0)));
        assertEquals(asList("￥16.00", "香蕉", "单价：￥8.00/份  数量：2袋"), texts(products.getChildAt(1)));
        // 25.90 is 9.90 for one 101 plus 16.00 for two 103 at 8.00.
        assertEquals("25.90", text(detail, R.id.tv_totle_menoy));
        assertEquals("25.90", text(detail, R.id.tv_pay_menoy));
        assertEquals(paid, text(detail, R.id.tv_order_id).trim());
        assertEquals("微信支付", text(detail, R.id.tv_pay_type));
        // The trade number is checked as 4200 followed by the order id.
        assertEquals("4200" + paid, text(detail, R.id.tv_trade_no));
        // A paid order has no cancel or pay bar.
        assertFalse(detail.findViewById(R.id.rl_handle).isShown());

        row(list, 0).findViewById(R.id.rl_text_parent).performClick();
        OrderDetailActivity open = launch(OrderDetailActivity.class, nextStarted(orders));
        idleUntil("the detail", () -> text(open, R.id.tv_status).length() > 0);
        assertEquals(unpaid, text(open, R.id.tv_order_id).trim());
        // A fresh unpaid order shows 30 minutes left. It has no pay type or trade number yet, and
        // its cancel and pay bar is shown.
        assertEquals("待付款（还有30分钟订单关闭）", text(open, R.id.tv_status));
        assertFalse(open.findViewById(R.id.rl_pay_type).isShown());
        assertFalse(open.findViewById(R.id.rl_trade_no).isShown());
        assertTrue(open.findViewById(R.id.rl_handle).isShown());
    }
}
