/*
 * Covers the order row buttons other than pay and cancel: logistics on a delivering order, and the
 * customer service phone and QQ buttons. The phone call needs a confirming dialog and then the
 * CALL_PHONE permission through AndPermission's PermissionActivity, which the test launches and
 * answers by hand. The QQ button starts a view intent at once.
 */
package com.renleren.lpdz.orders;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ui.activity.LogisticsActivity;
import com.renleren.lpdz.ui.activity.OrderManageActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderRowTest extends OrderTestBase {

    @Test
    public void logisticsOfADeliveringOrderShowsTheServersSteps() {
        String id = order("105", 1);
        server.markPaid(id, 1);
        server.setOrderStatus(id, 2);
        // Moving the order through 2 to 3 gives four steps, listed newest first.
        server.setOrderStatus(id, 3);
        OrderManageActivity orders = openOrders(R.id.ll_drive);
        row(list(orders, 2), 0).findViewById(R.id.tv_logistics).performClick();
        Intent intent = nextStarted(orders);
        assertEquals(id, intent.getStringExtra("order_id"));
        LogisticsActivity logistics = launch(LogisticsActivity.class, intent);
        RecyclerView steps = logistics.findViewById(R.id.recycler_view);
        List<String> contexts = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<String> step = texts(row(steps, i));
            // Each step starts with a time stamped HH:MM:SS.
            assertTrue(step.get(0), step.get(0).matches("\\d\\d:\\d\\d:\\d\\d"));
            contexts.add(step.get(1));
        }
        assertEquals(asList("配送员正在为您配送", "商品已备好，等待配送", "订单已付款，正在采购", "订单已提交，等待付款"), contexts);
    }

    @Test
    public void customerServiceCallsAfterConfirmAndPermissionOrOpensQq() {
        String id = order("109", 1);
        server.markPaid(id, 2);
        OrderManageActivity orders = openOrders(R.id.ll_allorder);
        View row = row(list(orders, 3), 0);

        row.findViewById(R.id.tv_service).performClick();
        answer("您确定拨打客服电话？", false);
        // Refusing the dialog starts nothing.
        assertNull(nextStarted(orders));
        row.findViewById(R.id.tv_service).performClick();
        answer("您确定拨打客服电话？", true);
        // AndPermission's screen asks for the phone permission, and the user allows it
        Intent asked = nextStarted(orders);
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertNotNull(app().getPackageManager().resolveActivity(asked, 0));
        // Launching the first permission screen leads to a second one being started, and that one
        // requests CALL_PHONE.
        launch(PermissionActivity.class, asked);
        PermissionActivity request = launch(PermissionActivity.class, nextStarted(orders));
        ShadowActivity.PermissionsRequest permissions = shadowOf(request).getLastRequestedPermission();
        assertEquals(asList(Manifest.permission.CALL_PHONE), asList(permissions.requestedPermissions));
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted in the shadow before the result callback is called, and the
        // call intent then dials the customer service number.
        request.onRequestPermissionsResult(permissions.requestCode, permissions.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted(orders);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12300000000", call.getDataString());

        // The QQ button opens a chat link directly, with no dialog or permission.
        row.findViewById(R.id.tv_qq_service).performClick();
        Intent qq = nextStarted(orders);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000000", qq.getDataString());
    }
}
