/*
 * Pays unpaid orders from a list row and from the detail page through the payment panel.
 * PayTask.resultStatus chooses Alipay's outcome, and WXPayEntryActivity delivers a WeChat result.
 * pay opens the panel, checks that it starts on WeChat, switches to Alipay if asked, confirms and
 * waits for the expected toast. The @After hook puts resultStatus back to 6001 after each test.
 */
package com.renleren.lpdz.orders;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.renleren.lpdz.R;
import com.renleren.lpdz.ui.activity.OrderDetailActivity;
import com.renleren.lpdz.ui.activity.OrderManageActivity;

import com.renleren.lpdz.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayTest extends OrderTestBase {

    @After
    public void unpaid() {
        // resultStatus is static, so without this reset a 9000 set by one test would carry into
        // the next.
        PayTask.resultStatus = "6001";
    }

    /** Taps pay, picks Alipay or leaves the panel's WeChat, confirms, and waits for the toast. */
    void pay(View payButton, boolean alipay, String toast) {
        // Reset so that a toast from the previous payment cannot satisfy the wait below.
        ShadowToast.reset();
        payButton.performClick();
        PopupWindow panel = shadowOf(app()).getLatestPopupWindow();
        View view = panel.getContentView();
        assertTrue(panel.isShowing());
        // Each new panel starts on WeChat, whatever the last payment used.
        assertTrue(((CheckBox) view.findViewById(R.id.cb_wx)).isChecked());
        if (alipay) {
            view.findViewById(R.id.rl_zfb_pay).performClick();
        }
        view.findViewById(R.id.tv_confirm).performClick();
        // Confirming closes the panel before the result arrives.
        assertFalse(panel.isShowing());
        idleUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payingFromARow() {
        String id = order("103", 1);
        OrderManageActivity orders = openOrders(R.id.ll_allorder);
        RecyclerView list = list(orders, 3);
        View pay = row(list, 0).findViewById(R.id.tv_order_pay);
        // Without 9000, Alipay ends in 支付失败. WeChat only brings up 正常调起支付, and the row stays. With
        // 9000, Alipay succeeds and the detail page of this order is started.
        pay(pay, true, "支付失败");
        pay(pay, false, "正常调起支付");
        assertEquals(1, list.getAdapter().getItemCount());

        PayTask.resultStatus = "9000";
        pay(pay, true, "支付成功");
        Intent detail = nextStarted(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("order_id"));
    }

    @Test
    public void payingFromTheDetailPage() {
        order("104", 2);
        OrderManageActivity orders = openOrders(R.id.ll_nopay);
        row(list(orders, 0), 0).findViewById(R.id.rl_text_parent).performClick();
        OrderDetailActivity detail = launch(OrderDetailActivity.class, nextStarted(orders));
        idleUntil("the detail", () -> detail.findViewById(R.id.rl_handle).isShown());
        View pay = detail.findViewById(R.id.tv_order_pay);
        pay(pay, true, "支付失败");
        pay(pay, false, "正常调起支付");
        PayTask.resultStatus = "9000";
        pay(pay, true, "支付成功");
    }

    @Test
    public void anUnpaidOrderOf29MinutesCanOnlyBeCancelled() throws Exception {
        String id = order("103", 1);
        // Aged 29 minutes, the order's row shows no pay button, only cancel.
        age(id, 29);
        View row = row(list(openOrders(R.id.ll_nopay), 0), 0);
        assertEquals("订单编号：" + id, texts(row).get(0));
        assertFalse(row.findViewById(R.id.tv_order_pay).isShown());
        assertTrue(row.findViewById(R.id.tv_order_cancle).isShown());
    }

    @Test
    public void aWeChatResultIsAnsweredByTheTabThatPaidAlone() {
        String id = order("103", 1);
        OrderManageActivity orders = openOrders(R.id.ll_allorder);
        // both tabs have been seen, and the order is paid from the first
        ((ViewPager) orders.findViewById(R.id.view_page)).setCurrentItem(0);
        pay(row(list(orders, 0), 0).findViewById(R.id.tv_order_pay), false, "正常调起支付");
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // A successful WeChat response, errCode 0, goes through the entry activity. Only the tab
        // that paid reacts, so exactly one detail page is started and a second nextStarted finds
        // nothing.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        shadowOf(getMainLooper()).idle();
        Intent detail = nextStarted(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("order_id"));
        assertNull(nextStarted(orders));
    }
}
