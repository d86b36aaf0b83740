/*
 * Launches H5Activity twice from one intent: with a title and url extra it shows the title and
 * loads that url in its WebView, and with the title emptied it shows the default title instead.
 */
package com.renleren.lpdz.browse;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.ui.activity.H5Activity;

import org.junit.Test;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class H5Test extends ShopTestBase {

    @Test
    public void pageShowsItsTitleAndAddressAndAnEmptyTitleFallsBackToTheDefault() {
        Intent intent = new Intent(app(), H5Activity.class);
        intent.putExtra("title", "良品到家 新人指南");
        intent.putExtra("url", ShopServer.ADDRESS + "/page/guide");
        H5Activity page = launch(H5Activity.class, intent);
        assertEquals("良品到家 新人指南", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(ShopServer.ADDRESS + "/page/guide",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Only the title changes; the same url extra is reused.
        intent.putExtra("title", "");
        page = launch(H5Activity.class, intent);
        assertEquals("良品大宗", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
