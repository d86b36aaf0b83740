/*
 * Robolectric test of product search, reached from the home screen: tapping the first fragment's
 * rl_right view must start SearchProductActivity, and the test launches it with that same intent.
 * Keywords are typed into the box and sent with the IME search action. The test checks the
 * matching rows' texts, the empty page for a word with no match, the list's return on a later
 * match, and the detail intent that a row tap starts.
 */
package com.renleren.lpdz.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renleren.lpdz.R;
import com.renleren.lpdz.ShopTestBase;
import com.renleren.lpdz.ui.activity.MainActivity;
import com.renleren.lpdz.ui.activity.ProductDetailActivity;
import com.renleren.lpdz.ui.activity.SearchProductActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class SearchTest extends ShopTestBase {

    @Test
    public void searchShowsTheMatchesOrNothingFoundAndARowOpensTheDetail() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // The home page is taken to be the first fragment in MainActivity's fragment manager, and
        // its rl_right view is the search entry.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rl_right).performClick();
        Intent started = nextStarted(main);
        assertEquals(SearchProductActivity.class.getName(), started.getComponent().getClassName());
        // Launching with the recorded intent keeps whatever extras the home screen put in it.
        SearchProductActivity search = launch(SearchProductActivity.class, started);
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        View none = search.findViewById(R.id.ll_search_none);

        search(box, "桃");
        idleUntil("two matches", () -> list.getChildCount() == 2);
        // texts flattens the text of every row in order: four strings per match, plus an extra
        // leading label on the first row that the second row lacks.
        assertEquals(Arrays.asList("已售罄", "水蜜桃", "香甜软糯，一口爆汁", "￥22.00/盒",
                "猕猴桃", "酸甜适中，维C丰富", "￥18.00/盒"), texts(list));

        search(box, "榴莲");
        // A word with no match hides the list and shows ll_search_none instead.
        idleUntil("nothing found", () -> none.isShown());
        assertEquals(View.GONE, list.getVisibility());

        // A later search with matches replaces the rows and brings the list back.
        search(box, " 苹果 ");
        idleUntil("one match", () -> list.isShown() && list.getChildCount() == 1);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals("红富士苹果", texts(list).get(0));
        list.getChildAt(0).performClick();
        // A row tap starts ProductDetailActivity with the row's product_id and title as extras.
        Intent detail = nextStarted(search);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("product_id"));
        assertEquals("红富士苹果", detail.getStringExtra("title"));
    }

    /**
     * Sets the text, then fires IME_ACTION_SEARCH on the box, as the keyboard's search key would.
     */
    private static void search(EditText box, String keyword) {
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
