/*
 * Covers category browsing: the category grid on MainActivity's classify tab and
 * ClassifyDetailActivity, which lists subcategories on the left and pages their products in a
 * fragment on the right. The detail screen is launched from the intent the grid tap records, which
 * carries the category id as "pid". Two lifecycle cases build the detail screen with a controller
 * so it can be taken down: a failing category that is retried and then destroyed, and a screen
 * destroyed before its subcategories arrive.
 */
package com.renleren.lpdz.browse;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.ui.activity.ClassifyDetailActivity;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ClassifyTest extends ShopTestBase {

    @Test
    public void aCategoryShowsItsSubcategoriesAndTheirProducts() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_classify).performClick();
        GridView grid = main.findViewById(R.id.grid_view);
        // The server has four categories, shown in this order.
        idleUntil("the grid", () -> grid.getChildCount() == 4);
        assertEquals(Arrays.asList("新鲜水果", "蔬菜菌菇", "粮油调味", "肉禽蛋品"), texts(grid));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent started = nextStarted(main);
        // The first category is opened with pid "1".
        assertEquals("1", started.getStringExtra("pid"));

        ClassifyDetailActivity classify = launch(ClassifyDetailActivity.class, started);
        RecyclerView left = classify.findViewById(R.id.recycler_view);
        View right = classify.findViewById(R.id.fragment_container);
        // Category 1 has two subcategories, and the first one starts selected.
        idleUntil("the subcategories", () -> left.getChildCount() == 2);
        assertEquals(Arrays.asList("时令水果", "进口水果"), texts(left));
        assertSelected(left, 0);
        idleUntil("page 1", () -> count(right) == 6);
        assertEquals("时令水果", ((TextView) right.findViewById(R.id.tv_kind_name)).getText().toString());

        // Scrolling to the sixth product, the last on page 1, makes the fragment fetch page 2,
        // which adds one more.
        products(right).scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil("page 2", () -> count(right) == 7);

        RecyclerView before = products(right);
        left.getChildAt(1).performClick();
        // A new products RecyclerView (a different object) with one row shows the other
        // subcategory's fragment replaced the first.
        idleUntil("the other subcategory", () -> products(right) != before && products(right).getChildCount() == 1);
        assertSelected(left, 1);
        assertEquals("进口水果", ((TextView) right.findViewById(R.id.tv_kind_name)).getText().toString());
        assertEquals(Arrays.asList("进口车厘子", "个大肉厚，果香浓郁", "特价", "￥59.00/盒"), texts(products(right)));
        products(right).getChildAt(0).performClick();
        Intent detail = nextStarted(classify);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("108", detail.getStringExtra("product_id"));
    }

    @Test
    public void aRetriedAndLeftCategoryLeavesNoListenerBehind() throws Exception {
        // Built with a controller so the test can pause, stop and destroy it itself.
        ActivityController<ClassifyDetailActivity> c = Robolectric.buildActivity(ClassifyDetailActivity.class,
                new Intent().putExtra("pid", "9")).setup(); // no such category
        View root = c.get().getWindow().getDecorView();
        idleUntil("the retry page", () -> HomeTest.withText(root, "网络不给力，点击重试") != null);
        ((View) HomeTest.withText(root, "网络不给力，点击重试").getParent()).performClick();
        idleUntil("the retry page again", () -> HomeTest.withText(root, "网络不给力，点击重试") != null);
        c.pause().stop().destroy();
        // After destroy, no observer may remain on the bus even though the load was retried once.
        assertFalse(busHasObservers());
    }

    @Test
    public void leavingBeforeTheSubcategoriesArriveBuildsNothing() throws Exception {
        ActivityController<ClassifyDetailActivity> c;
        // The screen is set up and destroyed inside a block synchronized on the server object.
        synchronized (server) {
            c = Robolectric.buildActivity(ClassifyDetailActivity.class, new Intent().putExtra("pid", "1")).setup();
            c.pause().stop().destroy();
        }
        // Half a second for the server's answer to come back, then idle runs whatever was posted;
        // a null adapter shows no list was built.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) c.get().findViewById(R.id.recycler_view)).getAdapter());
    }

    private static void assertSelected(RecyclerView left, int row) {
        for (int i = 0; i < left.getChildCount(); i++) {
            // Only the given row shows its selection mark; every other laid-out row must hide it.
            assertEquals(i == row, left.getChildAt(i).findViewById(R.id.iv_kind_selected).isShown());
        }
    }

    private static RecyclerView products(View right) {
        return right.findViewById(R.id.recycler_view);
    }

    private static int count(View right) {
        RecyclerView list = products(right);
        // Answers 0 while the fragment's list or its adapter is absent, so polling can start
        // before they are built.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
