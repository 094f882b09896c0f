/*
 * Drives the search screen, its history and the paged results screen through their views, running
 * the activities under Robolectric. The search tests type into the EditText_Clear field and press
 * Enter, then read the Intent that was started, the history ListView adapter and the search.db
 * database through a separate DaoMaster session. The results test waits with until on the
 * RecyclerView item count while the inherited server is stopped and restarted between page loads,
 * then sorts by price and refreshes. The history test depends on the order of its steps, since
 * each Enter adds to the same stored history that is later filtered and cleared.
 */
package com.aldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.aldeto.db.DaoMaster;
import com.aldeto.db.Search;
import com.aldeto.ui.SearchActivity;
import com.aldeto.ui.SearchGoodsActivity;
import com.aldeto.views.EditText_Clear;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SearchTest extends AppTest {

    /** Types the word into the search field and presses Enter. */
    static Intent enter(SearchActivity search, String word) {
        // The field is set and Enter is dispatched directly, which skips the keyboard.
        // getNextStartedActivity removes the Intent it returns, so each call sees only what the
        // latest Enter started.
        EditText_Clear field = (EditText_Clear) search.findViewById(R.id.et_search);
        field.setText(word);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void enterStoresTheWordOnceInTheDatabaseAndOpensItsResults() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Intent results = enter(search, "男装");
        assertEquals(SearchGoodsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("男装", results.getStringExtra("search"));
        // The same word is entered a second time to check that the history does not store a
        // duplicate.
        enter(search, "男装");

        // what a later start of the app reads from its database file
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "search.db");
        // A new helper on the same file reads the rows that were written to disk, not anything
        // held in the activity's own session. The helper is closed right after loadAll.
        List<Search> stored = new DaoMaster(helper.getWritableDb()).newSession().getSearchDao().loadAll();
        helper.close();
        // After two Enters of 男装 there is exactly one row.
        assertEquals(1, stored.size());
        assertEquals("男装", stored.get(0).getContent());
    }

    @Test
    public void theHistoryNarrowsToTheTypedTextOpensOnATapAndClears() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        enter(search, "男装");
        enter(search, "美食");
        EditText_Clear field = (EditText_Clear) search.findViewById(R.id.et_search);
        ListView history = (ListView) search.findViewById(R.id.listView);
        View clear = search.findViewById(R.id.tv_clear);
        // Empty text shows the whole history, here the two entered words, and the clear control is
        // visible while the history has entries.
        field.setText("");
        assertEquals(2, history.getAdapter().getCount());
        assertEquals(View.VISIBLE, clear.getVisibility());

        field.setText("美食");
        // With 美食 typed, only the single matching entry remains in the adapter.
        assertEquals(1, history.getAdapter().getCount());
        // getView builds a fresh row for position 0, and clicking it opens that word. The main
        // looper is idled because the start of the activity runs as posted work.
        history.getAdapter().getView(0, null, history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("美食", shadowOf(search).getNextStartedActivity().getStringExtra("search"));

        field.setText("");
        clear.performClick();
        // After clear, the adapter is empty and the control becomes INVISIBLE rather than GONE.
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void theClearIconShowsWhileTheFieldHoldsTextAndATapOnItEmptiesIt() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText_Clear field = (EditText_Clear) search.findViewById(R.id.et_search);
        // Index 2 is the right-hand compound drawable, which is absent while the field is empty.
        assertNull(field.getCompoundDrawables()[2]);
        field.setText("女装");
        assertNotNull(field.getCompoundDrawables()[2]);
        long now = SystemClock.uptimeMillis();
        // One pixel inside the right padding edge lies over the clear icon, and y = 5 is near the
        // top of the field.
        float x = field.getWidth() - field.getPaddingRight() - 1;
        // Down and up are sent straight to onTouchEvent, which tests the icon hit logic without a
        // dispatch through the window.
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }

    @Test
    public void theResultsLoadTheNextPageSortAndRefresh() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class).putExtra("search", "女装");
        SearchGoodsActivity results = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recycler_view);
        // sort bar, 10 goods, footer
        until(() -> list.getAdapter().getItemCount() == 12);
        // Position 0 is the sort bar, reporting view type 5, and the last row is the footer,
        // reporting view type 3.
        assertEquals(5, type(list, 0));
        assertTrue(text(row(list, 1), R.id.tv_title).contains("女装"));
        assertEquals(3, type(list, 11));
        // a next page that fails to load is asked for again on the next scroll
        api.stop();
        scrollToEnd(list);
        until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server comes back before the second scroll, which must request the failed page again
        // and grow the list to 1 + 20 + 1 rows.
        startApi();
        scrollToEnd(list);
        until(() -> list.getAdapter().getItemCount() == 22);
        scrollToEnd(list);
        // The third page adds only three rows, so the count is 1 + 23 + 1 = 25, and the last row
        // then reports type 4 instead of 3.
        until(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(4, type(list, 24));

        // price, high to low: page 1 of the sorted results replaces the list
        list.scrollToPosition(0);
        // The list is scrolled to the top and the test waits for the holder at position 0, so that
        // the sort bar's tab_price view exists to be clicked.
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tab_price).performClick();
        until(() -> list.getAdapter().getItemCount() == 12);
        double previous = Double.MAX_VALUE;
        for (int i = 1; i <= 10; i++) {
            // substring(1) drops the leading currency sign. Each price must be no higher than the
            // row above, starting from Double.MAX_VALUE.
            double price = Double.parseDouble(text(row(list, i), R.id.tv_price).substring(1));
            assertTrue(price <= previous);
            previous = price;
        }
        scrollToEnd(list);
        // Scrolling now loads page 2 in the same price order, giving 22 rows again.
        until(() -> list.getAdapter().getItemCount() == 22);

        // pull-to-refresh, from the top of the list
        list.scrollToPosition(0);
        // onRefresh is called directly in place of a swipe gesture. The list drops back to page 1,
        // with only the sort bar, ten goods and the footer.
        results.onRefresh();
        until(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(5, type(list, 0));
        assertEquals(3, type(list, 11));
    }
}
