/*
 * Tests of the add-to-cart paths from search results, a category's product list and the detail
 * page, checked against the server cart that CartTestBase reads. The static helpers reach each
 * screen's list or page and tap its add control. The tests check that a logged-out add only starts
 * LoginActivity, that each add raises the server count by one or by the number chosen in the
 * popup, that the badge follows, and that each product's max_count refuses further units with a
 * toast. Blocks synchronized on server make the server's replies come after the taps inside them.
 */
package com.renleren.lpdz.cart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ui.activity.ClassifyDetailActivity;
import com.renleren.lpdz.ui.activity.LoginActivity;
import com.renleren.lpdz.ui.activity.ProductDetailActivity;
import com.renleren.lpdz.ui.activity.SearchProductActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Adding to the cart from search results, a category's products and the detail page. */
public class AddToCartTest extends CartTestBase {

    /**
     * 3 is the value of EditorInfo.IME_ACTION_SEARCH. The wait ends only when the adapter reports
     * exactly rows items, so callers state how many results the word gives, for example 14 for an
     * empty word.
     */
    static RecyclerView search(SearchProductActivity s, String word, int rows) {
        EditText et = s.findViewById(R.id.et_search);
        et.setText(word);
        et.onEditorAction(3);
        RecyclerView list = s.findViewById(R.id.recycler_view);
        idleUntil(rows + " results", () -> count(list) == rows);
        return list;
    }

    static RecyclerView categoryList(ClassifyDetailActivity c) {
        // The product list lives in a fragment that is added after launch, so the fragment list is
        // awaited before the first fragment's recycler_view is read.
        idleUntil("subcategory", () -> c.getSupportFragmentManager().getFragments().size() > 0);
        RecyclerView list = c.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        idleUntil("products", () -> count(list) > 0);
        return list;
    }

    static ProductDetailActivity detail(String productId) {
        // No title extra is passed, so the wait is for any non-empty product name inside
        // rl_product_parent.
        ProductDetailActivity d = launch(ProductDetailActivity.class, new Intent().putExtra("product_id", productId));
        idleUntil("detail", () -> text(d.findViewById(R.id.rl_product_parent), R.id.tv_product_name).length() > 0);
        return d;
    }

    static void tapAdd(RecyclerView list, int position) {
        // Taps iv_goods_add in the row at position; click also idles the main looper.
        click(row(list, position).findViewById(R.id.iv_goods_add));
    }

    static void assertLogin(Activity from) {
        // Passes only if the next activity started from the screen is LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(from).getComponent().getClassName());
    }

    @Test
    public void searchResultAddsOneUnitToTheServerCartAndTheBadge() {
        login(PHONE);
        SearchProductActivity s = launch(SearchProductActivity.class, new Intent());
        RecyclerView list = search(s, "苹果", 1);
        synchronized (server) { // the server answers after the dot has landed on the cart
            tapAdd(list, 0);
            animate();
        }
        // After the lock is released the reply arrives; waitInCart waits for the server to hold 1
        // of product 101 and lets the app handle the answer before the badge is read.
        waitInCart("101", 1);
        assertEquals("1", badge(s.findViewById(R.id.rl_cart).getRootView()));
    }

    @Test
    public void searchAddNeedsLoginKeepsEachRowsLimitAndLeavesOfflineRowsOut() {
        SearchProductActivity s = launch(SearchProductActivity.class, new Intent());
        // The empty word lists 14 products: row 0 is 101 and row 1 is 102.
        RecyclerView list = search(s, "", 14);
        // Logged out, the first tap only starts LoginActivity and adds nothing, so the count after
        // login starts at 1.
        tapAdd(list, 0);
        assertLogin(s);
        login(PHONE);
        for (int i = 1; i <= 3; i++) {
            tapAdd(list, 0);
            waitInCart("101", i);
        }
        // another row starts its own count: 3 apples do not use up the 3 oranges allowed
        for (int i = 1; i <= 3; i++) {
            tapAdd(list, 1);
            waitInCart("102", i);
        }
        // A fourth tap on 102 goes past 3, so it shows the toast and the server keeps 3.
        tapAdd(list, 1);
        settle();
        assertEquals("亲,此商品只能买这么多", toast());
        assertEquals(3, inCart("102"));
        // the offline peach takes the row the apple had
        search(s, "桃", 2);
        tapAdd(list, 0);
        settle();
        assertEquals(0, inCart("106"));
    }

    @Test
    public void categoryProductAddsOneUnitToTheServerCartAndTheBadge() {
        login(PHONE);
        // pid "1" opens a category whose rows 0 and 1 hold 101 and 102, as the later counts show.
        ClassifyDetailActivity c = launch(ClassifyDetailActivity.class, new Intent().putExtra("pid", "1"));
        RecyclerView list = categoryList(c);
        synchronized (server) {
            tapAdd(list, 0);
            animate();
        }
        waitInCart("101", 1);
        // The badge is looked up under the root view that holds R.id.car.
        assertEquals("1", badge(c.findViewById(R.id.car).getRootView()));
    }

    @Test
    public void categoryAddNeedsLoginIgnoresADoubleTapAndKeepsEachRowsLimit() {
        ClassifyDetailActivity c = launch(ClassifyDetailActivity.class, new Intent().putExtra("pid", "1"));
        RecyclerView list = categoryList(c);
        tapAdd(list, 0);
        assertLogin(c);
        login(PHONE);
        // settle waits 510 ms, so the double-tap guard from the logged-out tap has run out before
        // the next tap.
        settle();
        // Two taps back to back: the second falls inside the guard and adds nothing, so the server
        // still holds 1 after a further settle.
        tapAdd(list, 0);
        tapAdd(list, 0);
        waitInCart("101", 1);
        settle();
        assertEquals(1, inCart("101"));
        // Two more single taps, each awaited, take 101 from 1 to 3.
        for (int i = 2; i <= 3; i++) {
            tapAdd(list, 0);
            waitInCart("101", i);
        }
        for (int i = 1; i <= 3; i++) {
            tapAdd(list, 1);
            waitInCart("102", i);
        }
        tapAdd(list, 1);
        settle();
        assertEquals("亲,此商品只能买这么多", toast());
        assertEquals(3, inCart("102"));
    }

    @Test
    public void detailPageAddsOneUnitAndThePopupAddsTheChosenNumber() {
        login(PHONE);
        ProductDetailActivity d = detail("101");
        // Nothing holds the server here, so the count is awaited first and the fly-to-cart
        // animation is run afterwards, before the badge is read.
        click(d.findViewById(R.id.rl_add_product));
        waitInCart("101", 1);
        animate();
        assertEquals("1", badge(d.mRlRight.getRootView()));
        // rl_select opens the quantity popup at 1; two btnIncrease taps make 3, shown in
        // tv_popu_num, and tv_popu_add adds those 3 to the 1 already in the cart, for 4.
        click(d.findViewById(R.id.rl_select));
        click(popup().findViewById(R.id.btnIncrease));
        click(popup().findViewById(R.id.btnIncrease));
        assertEquals("已选：3/袋", text(popup(), R.id.tv_popu_num));
        click(popup().findViewById(R.id.tv_popu_add));
        waitInCart("101", 4);
        animate();
        assertEquals("4", badge(d.mRlRight.getRootView()));
    }

    @Test
    public void detailPageNeedsLoginRefusesAnOfflineProductAndStopsAtTheLimit() {
        // While logged out even the offline product's add starts LoginActivity, so the login check
        // comes before the product-state check.
        ProductDetailActivity offline = detail("106");
        click(offline.findViewById(R.id.rl_add_product));
        assertLogin(offline);
        login(PHONE);
        settle();
        click(offline.findViewById(R.id.rl_add_product));
        // After login the add sends nothing and only shows the same text that tv_add carries;
        // rl_select opens no popup at all, so the latest popup stays null.
        assertEquals("商品准备中...", toast());
        assertEquals("商品准备中...", text(offline.findViewById(R.id.rl_product_parent), R.id.tv_add));
        click(offline.findViewById(R.id.rl_select));
        assertNull(shadowOf(app()).getLatestPopupWindow());
        assertEquals(0, inCart("106"));

        ProductDetailActivity melon = detail("105"); // max_count 2
        click(melon.findViewById(R.id.rl_select));
        // Two increases from 1 would give 3, but the popup stops at 2 and toasts, so the popup
        // itself keeps max_count.
        click(popup().findViewById(R.id.btnIncrease));
        click(popup().findViewById(R.id.btnIncrease));
        assertEquals("2", text(popup(), R.id.etAmount));
        assertEquals("只能买这么多商品", toast());
        // The popup is closed without adding, so the server holds none of 105 before the single
        // adds.
        click(popup().findViewById(R.id.tv_popu_close));
        settle();
        for (int i = 1; i <= 2; i++) {
            click(melon.findViewById(R.id.rl_add_product));
            waitInCart("105", i);
            animate();
        }
        click(melon.findViewById(R.id.rl_add_product));
        // The detail page's limit message uses a full-width comma, unlike the message the list
        // screens show.
        assertEquals("亲，此商品只能买这么多", toast());
        settle();
        assertEquals(2, inCart("105"));
    }

    @Test
    public void detailPageCountsThePopupsUnitsAgainstTheLimit() {
        login(PHONE);
        ProductDetailActivity grapes = detail("104"); // max_count 4
        click(grapes.findViewById(R.id.rl_select));
        click(popup().findViewById(R.id.btnIncrease));
        click(popup().findViewById(R.id.btnIncrease));
        // 1 + 2 increases = 3 units in one add, leaving room for one more under max_count 4.
        click(popup().findViewById(R.id.tv_popu_add));
        waitInCart("104", 3);
        animate();
        click(grapes.findViewById(R.id.rl_select));
        // A second popup add of 1 + 1 = 2 would make 5, which is over 4, so it is refused. A
        // single add still fits and reaches 4, and the next single add is refused.
        click(popup().findViewById(R.id.btnIncrease));
        click(popup().findViewById(R.id.tv_popu_add));
        assertEquals("亲，此商品只能买这么多", toast());
        click(grapes.findViewById(R.id.rl_add_product));
        waitInCart("104", 4);
        animate();
        click(grapes.findViewById(R.id.rl_add_product));
        assertEquals("亲，此商品只能买这么多", toast());
        settle();
        assertEquals(4, inCart("104"));
    }

    @Test
    public void searchLimitStillHoldsAfterQuickTapsPassedIt() {
        login(PHONE);
        SearchProductActivity s = launch(SearchProductActivity.class, new Intent());
        RecyclerView list = search(s, "西瓜", 1); // max_count 2
        synchronized (server) { // three taps before the first answer all go out
            for (int i = 0; i < 3; i++) {
                tapAdd(list, 0);
            }
        }
        // All three taps go out before any reply, so the server holds 3 of 105 despite max_count
        // 2; the fourth tap, made after the replies, must still be refused.
        waitInCart("105", 3);
        tapAdd(list, 0);
        settle();
        assertEquals("亲,此商品只能买这么多", toast());
        assertEquals(3, inCart("105"));
    }
}
