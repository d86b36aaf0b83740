/*
 * Drives the checkout screen, ConfirmOrderActivity, on top of the cart fixtures. checkout launches
 * it and waits for its items and delivery times, shown and visible read its views, and tapSlot and
 * chooseTime work the delivery time popup. Each test logs in and fills the server's cart and
 * address book, then checks what the screen shows or which screen it starts next. Results of
 * started screens are handed back by hand through the Robolectric shadow. WeChat Pay is observed
 * by swapping App's static api field for a recording proxy, so the request can be compared with
 * what the server's wxPay returns for the same order.
 */
package com.renleren.lpdz.cart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.renleren.lpdz.App;
import com.renleren.lpdz.R;
import com.renleren.lpdz.data.bean.WxPayBean;
import com.renleren.lpdz.ui.activity.ConfirmOrderActivity;
import com.renleren.lpdz.ui.activity.MemberListActivity;
import com.renleren.lpdz.ui.activity.OrderDetailActivity;
import com.renleren.lpdz.ui.activity.SelectAddressActivity;
import com.renleren.lpdz.ui.activity.ShippingAddressActivity;
import com.renleren.lpdz.ui.activity.ShippingCartActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout: ConfirmOrderActivity, its address and delivery time, placing the order and paying. */
public class CheckoutTest extends CartTestBase {

    /**
     * Launches checkout with the given intent, which the tests pass empty when the server's cart
     * is the source. It returns once both the items and the delivery times are ready.
     */
    static ConfirmOrderActivity checkout(Intent intent) {
        ConfirmOrderActivity co = launch(ConfirmOrderActivity.class, intent);
        RecyclerView items = co.findViewById(R.id.recycler_view);
        // Waiting for a bound last row, not just a non-zero count, means every item row can be
        // read as soon as this returns.
        idleUntil("checkout items", () -> count(items) > 0 && row(items, count(items) - 1) != null);
        settle(); // the delivery times load after the items
        return co;
    }

    /**
     * Ids are looked up under the screen's root layout rl_confirm_order_parent.
     */
    static String shown(Activity a, int id) {
        return text(a.findViewById(R.id.rl_confirm_order_parent), id);
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
     */
    static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a slot in the delivery time popup that is showing. */
    void tapSlot(int position) {
        // The popup's own recycler_view is searched, not the screen's item list, which uses the
        // same id.
        click(row((RecyclerView) popup().findViewById(R.id.recycler_view), position));
    }

    /**
     * Sets a delivery time the way a user does: open the popup from the add-time link, tap the
     * slot, then confirm with 完成.
     */
    void chooseTime(ConfirmOrderActivity co, int position) {
        click(co.findViewById(R.id.tv_add_send_tiem));
        tapSlot(position);
        click(popup().findViewById(R.id.tv_complete));
    }

    @Test
    public void accountButtonOpensCheckoutWithTheCheckedItemsTheirTotalAndTheDefaultAddress() {
        login(PHONE);
        addAddress("李四", "阳光花园", 1);
        putInCart("101", 2, true);
        putInCart("102", 1, false);
        putInCart("106", 1, true); // offline
        putInCart("104", 1, true);
        ShippingCartActivity cart = launch(ShippingCartActivity.class, new Intent());
        // 36.60 is 19.80 for two of 101 at 9.90 plus 16.80 for one 104. The unchecked 102 and the
        // offline 106 add nothing.
        idleUntil("cart", () -> text(cart.findViewById(R.id.tv_account).getRootView(), R.id.tv_cart_money).equals("￥36.60"));
        click(cart.findViewById(R.id.tv_account));
        Intent next = nextStarted(cart);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        ConfirmOrderActivity co = checkout(next);
        RecyclerView items = co.findViewById(R.id.recycler_view);
        // Only 101 and 104 reach checkout: 102 is unchecked, and 106 is offline although checked.
        assertEquals(2, count(items));
        assertEquals("红富士苹果", text(row(items, 0), R.id.tv_detail_name));
        assertEquals("￥19.80", text(row(items, 0), R.id.tv_detail_total_price));
        assertEquals("单价：￥9.90/份  数量：2袋", text(row(items, 0), R.id.tv_detail_price_num));
        assertEquals("葡萄", text(row(items, 1), R.id.tv_detail_name));
        assertEquals("￥36.60", shown(co, R.id.tv_pay_moeny));
        assertEquals("￥36.60", shown(co, R.id.tv_totle_menoy));
        // The name and phone are joined by three spaces, and the address line is the village
        // followed by 3号楼201.
        assertEquals("李四   " + PHONE, shown(co, R.id.tv_shipping_proson_name));
        assertEquals("阳光花园3号楼201", shown(co, R.id.tv_shipping_address));
        assertTrue(!visible(co, R.id.tv_add_address));
    }

    @Test
    public void addressIsAddedWhenThereIsNoneAndChosenFromTheListOtherwise() {
        login(PHONE);
        putInCart("101", 1, true);
        ConfirmOrderActivity co = checkout(new Intent());
        // With no saved address, the add link shows in place of the address block.
        assertTrue(visible(co, R.id.tv_add_address) && !visible(co, R.id.rl_address_detail));
        click(co.findViewById(R.id.rl_shipping_info));
        // The address screens are started for a result, so the shadow's record gives both the
        // intent and the request code: 102 with flag 0 for adding.
        ShadowActivity.IntentForResult add = shadowOf(co).getNextStartedActivityForResult();
        assertEquals(ShippingAddressActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(102, add.requestCode);
        assertEquals(0, add.intent.getIntExtra("flag", -1));
        addAddress("李四", "阳光花园", 1); // what the address screen saves before answering RESULT_OK
        // Answering RESULT_OK to co makes it show the address that now exists on the server.
        shadowOf(co).receiveResult(add.intent, Activity.RESULT_OK, null);
        idleUntil("address", () -> visible(co, R.id.rl_address_detail));
        assertEquals("李四   " + PHONE, shown(co, R.id.tv_shipping_proson_name));

        // Once an address exists, the same tap opens the chooser instead, with request 101 and
        // flag 1.
        addAddress("王五", "幸福小区", 0);
        click(co.findViewById(R.id.rl_shipping_info));
        ShadowActivity.IntentForResult choose = shadowOf(co).getNextStartedActivityForResult();
        assertEquals(SelectAddressActivity.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(101, choose.requestCode);
        assertEquals(1, choose.intent.getIntExtra("flag", -1));
        // The chooser is launched with the very intent co built and row 1 is picked. Its result
        // code and intent are then handed back to co as if the chooser had finished.
        SelectAddressActivity select = launch(SelectAddressActivity.class, choose.intent);
        RecyclerView list = select.findViewById(R.id.recycler_view);
        idleUntil("addresses", () -> count(list) == 2 && row(list, 1) != null);
        click(row(list, 1));
        shadowOf(co).receiveResult(choose.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("王五   " + PHONE, shown(co, R.id.tv_shipping_proson_name));
        assertEquals("幸福小区3号楼201", shown(co, R.id.tv_shipping_address));
    }

    @Test
    public void deliveryTimeIsChosenInItsPopupAndACancelledPickIsNotKept() {
        server.makeMember(PHONE);
        login(PHONE);
        storeMembership();
        addAddress("李四", "阳光花园", 1);
        putInCart("101", 1, true);
        ConfirmOrderActivity co = checkout(new Intent());
        click(co.findViewById(R.id.tv_add_send_tiem));
        tapSlot(1);
        // Cancelling after tapping slot 1 leaves no time chosen, so the add-time link stays and
        // the chosen-time block stays hidden.
        click(popup().findViewById(R.id.tv_canlce));
        assertTrue(visible(co, R.id.tv_add_send_tiem) && !visible(co, R.id.ll_ok_send_tiem));
        // no time yet: paying opens the time popup again
        click(co.findViewById(R.id.tv_pay_order));
        assertTrue(popup().findViewById(R.id.tv_complete) != null);
        tapSlot(2);
        click(popup().findViewById(R.id.tv_complete));
        assertTrue(visible(co, R.id.ll_ok_send_tiem) && !visible(co, R.id.tv_add_send_tiem));
        // Slot 2 reads 14:00-16:00, after 时间 and three spaces.
        assertEquals("时间   14:00-16:00", shown(co, R.id.tv_send_time));
        // reopening and cancelling keeps the chosen slot ticked
        click(co.findViewById(R.id.tv_time_change));
        click(popup().findViewById(R.id.tv_canlce));
        click(co.findViewById(R.id.tv_time_change));
        View slot = row((RecyclerView) popup().findViewById(R.id.recycler_view), 2);
        // The reopened popup still ticks slot 2, the last confirmed choice.
        assertTrue(((CheckBox) slot.findViewById(R.id.cb_send_time_checked)).isChecked());
        // a slot tapped and cancelled is not what a later 完成 confirms
        tapSlot(3);
        click(popup().findViewById(R.id.tv_canlce));
        click(co.findViewById(R.id.tv_time_change));
        // 完成 with nothing newly tapped confirms the ticked slot, so slot 2 remains and the
        // cancelled slot 3 is not used.
        click(popup().findViewById(R.id.tv_complete));
        assertEquals("时间   14:00-16:00", shown(co, R.id.tv_send_time));
    }

    @Test
    public void aNonMemberIsSentToMembershipAndAMemberPaysByWeChat() throws Exception {
        login(PHONE);
        addAddress("李四", "阳光花园", 1);
        putInCart("101", 2, true);
        putInCart("104", 1, true);
        ConfirmOrderActivity co = checkout(new Intent());
        chooseTime(co, 0);
        click(co.findViewById(R.id.tv_pay_order));
        // Before membership, paying starts MemberListActivity instead of showing the payment
        // panel.
        assertEquals(MemberListActivity.class.getName(), nextStarted(co).getComponent().getClassName());

        server.makeMember(PHONE);
        storeMembership();
        List<PayReq> sent = new ArrayList<>();
        // App's static api field is replaced by reflection with a proxy, so each PayReq passed to
        // sendReq is recorded without a WeChat client. sendReq answers false and every other
        // method answers null.
        Field api = App.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((PayReq) args[0]) ? false : null));
        // Alipay picked in a panel that is then closed: the next panel starts on WeChat again
        click(co.findViewById(R.id.tv_pay_order));
        click(popup().findViewById(R.id.rl_zfb_pay));
        shadowOf(app()).getLatestPopupWindow().dismiss();
        click(co.findViewById(R.id.tv_pay_order));
        assertTrue(((CheckBox) popup().findViewById(R.id.cb_wx)).isChecked());
        click(popup().findViewById(R.id.tv_confirm));
        idleUntil("WeChat pay request", () -> !sent.isEmpty());

        // Placing the order empties the cart of both ordered products.
        assertEquals(0, inCart("101") + inCart("104"));
        // The first unpaid order on page 1 of status 0 is the one just placed. The server's wxPay
        // for it at 36.60 gives the values the recorded request is compared with.
        String orderId = api().getAllOrderByStatus("0", 1).blockingFirst().getData().getList().get(0).getId();
        WxPayBean server = api().wxPay(orderId, "36.60").blockingFirst().getData();
        PayReq req = sent.get(0);
        assertEquals(server.getAppid(), req.appId);
        assertEquals(server.getPartnerid(), req.partnerId);
        assertEquals(server.getPrepayid(), req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        // The signature's value is not compared, only its length of 32.
        assertEquals(32, req.sign.length());
    }

    @Test
    public void aMemberPayingByAlipayThatStaysUnpaidSeesTheOrderAwaitingPayment() {
        server.makeMember(PHONE);
        login(PHONE);
        storeMembership();
        addAddress("李四", "阳光花园", 1);
        putInCart("101", 2, true);
        ConfirmOrderActivity co = checkout(new Intent());
        chooseTime(co, 0);
        click(co.findViewById(R.id.tv_pay_order));
        click(popup().findViewById(R.id.rl_zfb_pay));
        click(popup().findViewById(R.id.tv_confirm));
        // The test waits for the detail screen to be started rather than for a toast.
        idleUntil("order page", () -> shadowOf(co).peekNextStartedActivity() != null);
        Intent next = nextStarted(co);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity order = launch(OrderDetailActivity.class, next);
        idleUntil("order", () -> text(order.findViewById(R.id.ll_order_parent), R.id.tv_status).length() > 0);
        List<String> texts = texts(order.findViewById(R.id.ll_order_parent));
        // The first text on the page is the status, which begins with 待付款 for an order left
        // unpaid.
        assertTrue(texts.toString(), texts.get(0).startsWith("待付款"));
        assertTrue(texts.contains("红富士苹果") && texts.contains("19.80"));
        // The pay button stays shown, so the order can still be paid from this page.
        assertTrue(order.findViewById(R.id.tv_order_pay).isShown());
        // The cart is emptied even though the order was not paid.
        assertEquals(0, inCart("101"));
    }
}
