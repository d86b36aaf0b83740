/*
 * Exercises the My tab (OwnFragment) of MainActivity: the user name, the order count badges, the
 * member info, the avatar, a paged ad list, an ad's video page and the menu entries. It also
 * covers the ads reloading when the tab is reopened and the retry page after a failed load. The
 * static helpers openOwnTab, nickname, ads and allAds are also called from the other account
 * tests. Data is prepared through the API as the logged-in user or directly on the server, and the
 * page is awaited with idleUntil before anything is asserted.
 */
package com.renleren.lpdz.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.request.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.data.bean.AddRecAddressBean;
import com.renleren.lpdz.data.bean.MeAdvBean;
import com.renleren.lpdz.data.bean.OrderShippingBean;
import com.renleren.lpdz.ui.activity.AboutActivity;
import com.renleren.lpdz.ui.activity.H5Activity;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.activity.MemberListActivity;
import com.renleren.lpdz.ui.activity.SelectAddressActivity;
import com.renleren.lpdz.ui.activity.SetActivity;
import com.renleren.lpdz.ui.activity.VideoActivity;
import com.renleren.lpdz.ui.fragment.OwnFragment;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import shopserver.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OwnPageTest extends ShopTestBase {
    /**
     * The default nickname expected in these tests ends with the number's last four digits, 2222.
     */
    static final String PHONE = "13900002222";

    /** Taps the "My" tab of the home screen and answers the page's fragment. */
    static OwnFragment openOwnTab(MainActivity main) {
        // Taps the tab, then searches the attached fragments, failing the test if no OwnFragment
        // is among them.
        main.findViewById(R.id.tab_own).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OwnFragment) {
                return (OwnFragment) f;
            }
        }
        throw new AssertionError("no OwnFragment");
    }

    static String nickname(OwnFragment own) {
        return ((TextView) own.getView().findViewById(R.id.tv_name)).getText().toString();
    }

    static RecyclerView.Adapter<?> ads(OwnFragment own) {
        // The ad list is the RecyclerView with id recycle_view on the page.
        return ((RecyclerView) own.getView().findViewById(R.id.recycle_view)).getAdapter();
    }

    /** All 8 ads shown and the list ended: no page of them is still on its way. */
    static boolean allAds(OwnFragment own) {
        try {
            // mLoadMoreEnd is private in BaseQuickAdapter, so reflection reads whether the adapter
            // was told there are no more pages.
            Field end = BaseQuickAdapter.class.getDeclaredField("mLoadMoreEnd");
            end.setAccessible(true);
            // Both must hold: 8 items shown and the end flag set.
            return ads(own).getItemCount() == 8 && end.getBoolean(ads(own));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Orders one unit of product 101 to the first saved address, with service time 1, and answers
     * the new order's id; an address must already be saved.
     */
    private String placeOrder() {
        OrderShippingBean.ProductsBean line = new OrderShippingBean.ProductsBean();
        line.setProductId("101");
        line.setPrice("9.90");
        line.setNumber(1);
        OrderShippingBean order = new OrderShippingBean();
        order.setAddressId(api().getRecAddress().blockingFirst().getData().get(0).getId());
        order.setServiceTimeId("1");
        order.setProducts(Collections.singletonList(line));
        return api().addOrder(order).blockingFirst().getData().getId();
    }

    private static String badge(OwnFragment own, int id) {
        TextView dot = own.getView().findViewById(id);
        // A hidden badge answers "-", so a hidden badge can be told apart from one that shows a
        // count.
        return dot.getVisibility() == View.VISIBLE ? dot.getText().toString() : "-";
    }

    private static Intent tap(MainActivity main, OwnFragment own, int id) {
        own.getView().findViewById(id).performClick();
        // the click listeners take no other tap until the looper has run
        shadowOf(getMainLooper()).idle();
        // Answers the intent the tap started, recorded on the home activity.
        return nextStarted(main);
    }

    @Test
    public void myPageShowsTheUserTheOrderDotsAndTheAds() throws IOException {
        server.makeMember(PHONE);
        login(PHONE);
        // as the login screen stores it
        SPUtils.setParam(app(), "isMember", true);
        AddRecAddressBean address = new AddRecAddressBean();
        address.setName("张三");
        address.setPhone(PHONE);
        address.setVillageName("阳光花园");
        address.setBrand("1号楼101");
        api().addRecAddress(address).blockingFirst();
        // Four orders: one left as placed, one marked paid, two set to status 3. The page must
        // then show 1 on tv_payred, 1 on tv_buyred, 2 on tv_drivered and no tv_sendred badge.
        placeOrder();
        server.markPaid(placeOrder(), 1);
        server.setOrderStatus(placeOrder(), 3);
        server.setOrderStatus(placeOrder(), 3);

        MainActivity main = launch(MainActivity.class, new Intent());
        OwnFragment own = openOwnTab(main);
        // The drivered badge is the last to be waited on; the others are asserted right after.
        idleUntil("the page", () -> nickname(own).equals("用户2222") && allAds(own)
                && badge(own, R.id.tv_drivered).equals("2"));
        assertEquals("1", badge(own, R.id.tv_payred));
        assertEquals("1", badge(own, R.id.tv_buyred));
        assertEquals("-", badge(own, R.id.tv_sendred));
        // Shown because the isMember flag was stored as true.
        assertEquals(View.VISIBLE, own.getView().findViewById(R.id.tv_member_info).getVisibility());
        ImageView photo = own.getView().findViewById(R.id.iv_icon);
        // the server's picture has been loaded into it
        idleUntil("the photo", () -> ((Request) photo.getTag()).isComplete());

        // pull-to-refresh starts again at page 1
        SwipeRefreshLayout swipe = own.getView().findViewById(R.id.swipe_refresh);
        // The spinner is turned on and onRefresh called directly, as a finished pull would do.
        swipe.setRefreshing(true);
        own.onRefresh();
        idleUntil("the refresh", () -> !swipe.isRefreshing());
        // After the refresh the list has to fill again to 8 ads.
        idleUntil("the next page", () -> ads(own).getItemCount() == 8);
        assertTrue(texts(own.getView()).contains("粮油囤货季"));

        // an ad opens its video page
        RecyclerView list = own.getView().findViewById(R.id.recycle_view);
        // The second row is the ad asserted below, which opens VideoActivity with its bean.
        list.getChildAt(1).performClick();
        Intent video = nextStarted(main);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("开通会员享专属价", ((MeAdvBean.ListBean) video.getSerializableExtra("bean")).getContent());
        VideoView player = launch(VideoActivity.class, video).findViewById(R.id.video_view);
        // Requests the URI the VideoView was given, to prove the server serves it as an mp4 clip.
        HttpURLConnection clip = (HttpURLConnection) new URL(shadowOf(player).getVideoURIString()).openConnection();
        assertEquals(200, clip.getResponseCode());
        assertEquals("video/mp4", clip.getContentType());

        assertEquals(MemberListActivity.class.getName(), tap(main, own, R.id.tv_member).getComponent().getClassName());
        assertEquals(SetActivity.class.getName(), tap(main, own, R.id.ll_set).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(main, own, R.id.ll_about).getComponent().getClassName());
        Intent h5 = tap(main, own, R.id.ll_protocol);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("隐私协议", h5.getStringExtra("title"));
        Intent addresses = tap(main, own, R.id.ll_shippingaddress);
        assertEquals(SelectAddressActivity.class.getName(), addresses.getComponent().getClassName());
        // The address list is opened with flag 2 from the My page.
        assertEquals(2, addresses.getIntExtra("flag", -1));
    }

    @Test
    public void comingBackToTheTabLoadsTheAdsAgainFromPageOne() {
        login(PHONE);
        MainActivity main = launch(MainActivity.class, new Intent());
        OwnFragment own = openOwnTab(main);
        idleUntil("the ads", () -> allAds(own));
        // Keeps the adapter's current data list so the reload can be detected by identity.
        List<?> shown = ((BaseQuickAdapter<?, ?>) ads(own)).getData();
        main.findViewById(R.id.tab_home).performClick();
        openOwnTab(main);
        // A different list object with 8 items means the ads were loaded again from page 1, not
        // kept.
        idleUntil("the ads again", () -> ((BaseQuickAdapter<?, ?>) ads(own)).getData() != shown
                && ads(own).getItemCount() == 8);
    }

    @Test
    public void retryAfterAFailedLoadReloadsThePage() {
        login(PHONE);
        // With the server down the page's loads fail and its load layout shows the retry page.
        ShopServer.stop();
        MainActivity main = launch(MainActivity.class, new Intent());
        OwnFragment own = openOwnTab(main);
        ViewGroup load = own.mLoadService.getLoadLayout();
        idleUntil("the retry page", () -> texts(load).contains("网络不给力，点击重试"));

        // The field is set to the new instance and the user is signed in again against it.
        server = ShopServer.start();
        assertNotNull(server);
        login(PHONE);
        // The retry view is not looked up by id: every visible child of the load layout is tapped.
        for (int i = 0; i < load.getChildCount(); i++) {
            if (load.getChildAt(i).getVisibility() == View.VISIBLE) {
                load.getChildAt(i).performClick();
            }
        }
        // The reload must bring back both the user name and all 8 ads.
        idleUntil("the reload", () -> nickname(own).equals("用户2222") && ads(own).getItemCount() == 8);
        assertTrue(texts(load).contains("粮油囤货季"));
    }
}
