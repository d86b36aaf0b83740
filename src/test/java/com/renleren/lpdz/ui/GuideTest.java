/*
 * Drives the guide pager through its three pages and checks the caption each page shows. It then
 * taps start and checks that the guide finishes and opens MainActivity. A second launch in the
 * same test must go straight to MainActivity, so the first pass has to leave behind state that
 * outlives the activity.
 */
package com.renleren.lpdz.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.ui.activity.GuideActivity;
import com.renleren.lpdz.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GuideTest extends ShopTestBase {

    @Test
    public void guidePagesEndInMainAndTheNextLaunchSkipsThem() {
        GuideActivity guide = launch(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        TextView text = guide.findViewById(R.id.tv_text);
        View start = guide.findViewById(R.id.btn_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("超值优惠，选择更多", text.getText().toString());
        // The start button is not visible on the first page, but the test taps it on the last page
        // without checking its visibility there.
        assertTrue(start.getVisibility() != View.VISIBLE);
        pager.setCurrentItem(1);
        assertEquals("精选良品，轻松购物", text.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("一键送达", text.getText().toString());
        start.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Nothing is cleared between the two launches, so whatever the first pass stored is what
        // sends this launch straight on.
        GuideActivity again = launch(GuideActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
