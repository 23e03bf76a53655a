/*
 * Covers SearchActivity and SearchResultActivity against the BackendServer. Hot words load into
 * one list, a searched keyword goes into the history list and the SQLite history table, and result
 * rows fill from the server. Each test starts and resets the server itself. It then waits on
 * adapter counts, because the rows appear only after later looper rounds.
 */
package com.garnora.merchant.casies.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garnora.merchant.R;
import com.garnora.merchant.db.SearchHistoryHelper;
import com.garnora.merchant.newmodel.CommodityBean;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hot words from the server, the search history in SQLite, and the paged results of a keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Polls up to 200 times, each round sleeping 25 ms and advancing the main looper 25 ms, so
     * about 5 s of wall time. The last check fails with timed out if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void searchesAKeywordAndKeepsItInTheHistory() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.recylerHotSearch);
        RecyclerView history = (RecyclerView) search.findViewById(R.id.recylerHistorySearch);
        // The reset server is expected to give three hot words.
        waitFor(() -> hot.getAdapter().getItemCount() == 3);

        ((EditText) search.findViewById(R.id.etSearch)).setText("机油");
        search.findViewById(R.id.rightTv).performClick();
        // The keyword search starts SearchResultActivity; that Intent is kept so the result screen
        // is built with the same extras.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        // The history count is read only after a pause and resume of the search screen, the
        // lifecycle point at which the test expects the list to show the new keyword.
        controller.pause().resume();
        assertEquals(1, history.getAdapter().getItemCount());

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, opened).setup().get();
        RecyclerView rows = ((PullToRefreshLinearRecycleView) result.findViewById(R.id.refreshView)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("全合成机油 4L", ((SearchResultAdapter) rows.getAdapter()).getItem(0).name);

        search.findViewById(R.id.tvClearHistory).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        // A fresh helper on the same file name and version checks that clearing also emptied the
        // stored rows, not just the adapter.
        SearchHistoryHelper db = new SearchHistoryHelper(RuntimeEnvironment.getApplication(), "search_history.db", null, 1);
        assertEquals(0, db.queryHistory().size());
    }

    @Test
    public void aSecondSearchOnTheResultPageReplacesTheResults() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // Built without an Intent, so the screen starts with no keyword and the searches are typed
        // on it.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        RecyclerView rows = ((PullToRefreshLinearRecycleView) result.findViewById(R.id.refreshView)).getRefreshableView();
        EditText field = (EditText) result.findViewById(R.id.etSearch);
        field.setText("洗车");
        // Sends IME search, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        field.setText("轮胎");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The count falling from two to one shows that the second search replaced the rows instead
        // of appending to them.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        CommodityBean tyre = ((SearchResultAdapter) rows.getAdapter()).getItem(0);
        assertEquals("G5", tyre.id);
    }
}
