/*
 * Robolectric tests of the product detail screen. Each test opens ProductDetailActivity through
 * open, which puts the product id and title in the launch intent and returns only when the name
 * view shows that title and the picture list has rows. The first test checks a product's texts,
 * its struck-through list price, the banner's page count and a loaded detail picture, then the
 * sold-out state of product 106. The second follows the share panel from its button to the toast
 * that reports the outcome.
 */
package com.renleren.lpdz.browse;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.ui.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailTest extends ShopTestBase {

    @Test
    public void detailShowsTheProductAndAnOfflineOneIsSoldOut() {
        ProductDetailActivity detail = open("101", "红富士苹果");
        assertEquals("红富士苹果", text(detail, R.id.tv_title));
        assertEquals("脆甜多汁，产地直发", text(detail, R.id.tv_product_desc));
        assertEquals("￥9.90/袋", text(detail, R.id.tv_product_activity_price));
        TextView listPrice = detail.findViewById(R.id.tv_product_price);
        assertEquals("￥12.50", listPrice.getText().toString());
        // The list price must be both shown and drawn with the strike-through paint flag; the mask
        // is non-zero only when that bit is set.
        assertTrue(listPrice.isShown() && (listPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("已选：2.5kg/袋", text(detail, R.id.tv_select));
        // The page count is read from the ViewPager that HomeTest.find returns under the banner
        // view.
        assertEquals(3, HomeTest.find(detail.findViewById(R.id.banner), ViewPager.class).getAdapter().getCount());
        RecyclerView pictures = detail.findViewById(R.id.recycler_view);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // The first picture row begins with R.mipmap.ic_default, so the condition holds only once
        // its drawable comes from something else.
        idleUntil("a detail picture from the server", () -> {
            ImageView picture = pictures.getChildAt(0).findViewById(R.id.iv_detail);
            return shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.ic_default;
        });
        assertFalse(detail.findViewById(R.id.tv_sell_out).isShown());

        // Product 106 takes the other branch: tv_sell_out is shown, tv_add carries a different
        // text, and the list price view is GONE while the activity price stays.
        ProductDetailActivity offline = open("106", "水蜜桃");
        assertTrue(offline.findViewById(R.id.tv_sell_out).isShown());
        assertEquals("商品准备中...", text(offline, R.id.tv_add));
        assertEquals("￥22.00/盒", text(offline, R.id.tv_product_activity_price));
        assertEquals(View.GONE, offline.findViewById(R.id.tv_product_price).getVisibility());
    }

    @Test
    public void sharingGoesThroughTheShareServiceAndToastsItsOutcome() {
        ProductDetailActivity detail = open("101", "红富士苹果");
        detail.findViewById(R.id.rl_share).performClick();
        // The share button opens a PopupWindow, and the latest one Robolectric recorded is taken
        // as the share panel.
        PopupWindow panel = shadowOf(app()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        panel.getContentView().findViewById(R.id.ll_wx).performClick();
        // The share stand-in answers as a phone without WeChat.
        idleUntil("the outcome", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is a prefix followed by the error text the share service returned, and the
        // panel closes once the outcome is known.
        assertEquals("失败WeChat is not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isShowing());
    }

    /**
     * Sends the same product_id and title extras that a search row puts in its detail intent.
     */
    private ProductDetailActivity open(String id, String title) {
        Intent intent = new Intent(app(), ProductDetailActivity.class);
        intent.putExtra("product_id", id);
        intent.putExtra("title", title);
        ProductDetailActivity detail = launch(ProductDetailActivity.class, intent);
        RecyclerView pictures = detail.findViewById(R.id.recycler_view);
        // Both conditions must hold before callers read prices or pictures: the name must equal
        // the title, and the picture list must have an adapter and at least one laid-out child.
        idleUntil("the product", () -> text(detail, R.id.tv_product_name).equals(title)
                && pictures.getAdapter() != null && pictures.getChildCount() > 0);
        return detail;
    }

    /**
     * The cast is unchecked, so id must name a TextView.
     */
    private static String text(ProductDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
