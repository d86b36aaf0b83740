/*
 * Tests the home tab of MainActivity: paging the product list to its last page, refreshing from
 * page 1, opening a product, the two kinds of banner, and the retry page after a failed load. The
 * static helpers withText and find search a view tree depth first through the shared child loop at
 * the end, and ClassifyTest uses them as well.
 */
package com.renleren.lpdz.browse;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.ui.activity.H5Activity;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ShopTestBase {

    @Test
    public void homeListPagesToTheLastPageRefreshesFromPageOneAndOpensTheDetail() {
        MainActivity main = launch(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recycle_view);
        // The first page holds 6 products.
        idleUntil("page 1", () -> count(list) == 6);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals(Arrays.asList("红富士苹果", "脆甜多汁，产地直发", "特价", "￥9.90/袋", "￥12.50"), texts(first));
        TextView listPrice = first.findViewById(R.id.tv_home_market_price);
        // The market price is drawn struck through.
        assertTrue((listPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Reaching the last row asks for the next page, until totalPage (14 products, 6 a page).
        scrollToEnd(list);
        idleUntil("page 2", () -> count(list) == 12);
        scrollToEnd(list);
        idleUntil("page 3", () -> count(list) == 14);
        // A scroll at 14 products must not fetch anything more; the count stays 14.
        scrollToEnd(list);
        idleUntil("the list", () -> true);
        assertEquals(14, count(list));
        assertEquals(Arrays.asList("土鸡蛋", "散养土鸡，新鲜直达", "特价", "￥25.80/盒", "￥28.00"),
                texts(list.getLayoutManager().findViewByPosition(13)));

        // The finished pull calls the layout's listener (its spinner animation only ends when drawn).
        list.scrollToPosition(0);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh);
        // mListener is read by reflection so the refresh listener can be called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Back to 6 shows the refresh replaced the list with page 1 instead of adding to it.
        idleUntil("page 1 again", () -> count(list) == 6 && !swipe.isRefreshing());
        scrollToEnd(list);
        idleUntil("page 2 again", () -> count(list) == 12);

        list.scrollToPosition(0);
        idleUntil("the list", () -> true);
        // The second row is product 102, which opens its detail page with its title.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent detail = nextStarted(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("product_id"));
        assertEquals("砂糖橘", detail.getStringExtra("title"));
    }

    @Test
    public void bannerOpensTheProductDetailOrTheWebPage() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // The ViewPager is found inside the banner view by type.
        ViewPager pager = find(main.findViewById(R.id.banner), ViewPager.class);
        idleUntil("banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        // The first banner opens a product detail and the second opens a web page.
        pager.getChildAt(0).performClick();
        Intent inner = nextStarted(main);
        assertEquals(ProductDetailActivity.class.getName(), inner.getComponent().getClassName());
        assertEquals("101", inner.getStringExtra("product_id"));
        assertEquals("红富士苹果 限时特价", inner.getStringExtra("title"));

        pager.getChildAt(1).performClick();
        Intent outer = nextStarted(main);
        assertEquals(H5Activity.class.getName(), outer.getComponent().getClassName());
        assertEquals(ShopServer.ADDRESS + "/page/guide", outer.getStringExtra("url"));
        assertEquals("良品到家 新人指南", outer.getStringExtra("title"));
    }

    @Test
    public void aFailedLoadShowsTheRetryPageAndRetryLoadsTheList() {
        ShopServer.stop();
        MainActivity main = launch(MainActivity.class, new Intent());
        // The first fragment on the home activity is the home page.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        idleUntil("the retry page", () -> withText(home, "网络不给力，点击重试") != null);
        RecyclerView list = main.findViewById(R.id.recycle_view);
        // The list is hidden while the retry page is shown.
        assertTrue(!list.isShown());

        ShopServer.start();
        ((View) withText(home, "网络不给力，点击重试").getParent()).performClick();
        idleUntil("page 1", () -> count(list) == 6);
        assertTrue(list.isShown());
    }

    private static int count(RecyclerView list) {
        // Answers 0 until an adapter has been set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last loaded row is what makes the list ask for the next page; the idle
        // lets that request start.
        list.scrollToPosition(count(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView withText(View view, String text) {
        // Matches only a shown TextView whose text is exactly the given one; the first match in
        // child order wins.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        return view instanceof ViewGroup ? find((ViewGroup) view, v -> withText(v, text)) : null;
    }

    static <T extends View> T find(View view, Class<T> cls) {
        // The start view itself is returned when it already has the wanted type.
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        return view instanceof ViewGroup ? find((ViewGroup) view, v -> find(v, cls)) : null;
    }

    private static <T> T find(ViewGroup group, java.util.function.Function<View, T> f) {
        // Applies f to each child in order and answers the first non-null result, or null if none
        // matches.
        for (int i = 0; i < group.getChildCount(); i++) {
            T found = f.apply(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
