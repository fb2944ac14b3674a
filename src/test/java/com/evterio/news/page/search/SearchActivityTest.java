/*
 * Robolectric tests of the search page against the fake Backend and the SensorsDataAPI event list.
 * setUp builds SearchActivity and keeps its field and result list. Each test types a word and
 * starts a search with the 搜索 button or the IME action. It then checks the rows, the reported
 * "search" events and the paging or error views.
 */
package com.evterio.news.page.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.CommonListAdapter;
import com.quadanor.xinjiang.testing.Backend;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    SearchActivity a;
    EditText edit;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // EVENTS is static, so it is cleared to let each test count only its own events.
        SensorsDataAPI.EVENTS.clear();
        a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        edit = a.findViewById(R.id.editText);
        list = a.findViewById(R.id.recyclerView);
    }

    /**
     * An exact 20000 px height binds every row at once; the result is the adapter's count.
     */
    int rows() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getAdapter().getItemCount();
    }

    /**
     * Counts only events whose text starts with "search ".
     */
    long searches() {
        return SensorsDataAPI.EVENTS.stream().filter(e -> e.startsWith("search ")).count();
    }

    // 搜索 and the IME action list matching articles as type-5 rows (official src 6), report ISensors.search; a short page ends paging.
    @Test
    public void searchShowsRowsReportsAndStopsAtShortPage() throws Exception {
        edit.setText("冬");
        a.findViewById(R.id.searchText).performClick();
        // "冬" gives 5 rows, fewer than the 10 of a full page.
        assertTrue(Backend.idleUntil(() -> rows() == 5));
        for (Model m : ((CommonListAdapter) list.getAdapter()).getModels()) {
            assertEquals(5, m.getType());
            // Titles starting 自治区政府 carry src "6"; all others carry "1".
            assertEquals(m.getArticleModel().getTitle().startsWith("自治区政府") ? "6" : "1", m.getSrc());
        }
        assertTrue(SensorsDataAPI.EVENTS.stream().anyMatch(e -> e.matches("search .*冬.*5.*")));
        edit.setText("乌鲁木齐");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Backend.idleUntil(() -> searches() == 2 && rows() == 2));
        // Waits for any extra page or search; none may come, since 2 rows is a short page.
        Backend.idleUntil(() -> rows() > 2 || searches() > 2, 800);
        assertEquals(2, rows());
        assertEquals(2, searches());
    }

    // Scrolling to the end of a full page loads the next one through NextPageControl.
    @Test
    public void scrollLoadsNextPage() throws Exception {
        edit.setText("新疆");
        a.findViewById(R.id.searchText).performClick();
        // "新疆" fills a page of 10; scrolling to its last row loads a second page holding one row.
        assertTrue(Backend.idleUntil(() -> rows() == 10));
        list.scrollToPosition(9);
        assertTrue(Backend.idleUntil(() -> rows() == 11));
    }

    // The clear button empties the field, and 搜索 with an empty field closes the page.
    @Test
    public void clearThenEmptySearchCloses() {
        edit.setText("新疆");
        a.findViewById(R.id.clear).performClick();
        assertEquals("", edit.getText().toString());
        a.findViewById(R.id.searchText).performClick();
        // 搜索 with an empty field closes the page instead of searching.
        assertTrue(a.isFinishing());
    }

    // No data on page 1 shows the net-error view.
    @Test
    public void noDataShowsNetError() throws Exception {
        edit.setText("火星");
        a.findViewById(R.id.searchText).performClick();
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.net_error_view).getVisibility() == View.VISIBLE));
        assertEquals(0, rows());
    }

    // A failed search (non-zero code, network error) shows the net-error view without the spinner; a good one hides it.
    @Test
    public void failedSearchThenGoodSearch() throws Exception {
        View err = a.findViewById(R.id.net_error_view), loading = a.findViewById(R.id.rip2_loading_layout);
        edit.setText("新疆");
        // The two failures are a reply with code 1 and a null answer, taken as a network error.
        for (String failure : new String[]{"{\"code\":1}", null}) {
            Backend.answer("search", failure);
            a.findViewById(R.id.searchText).performClick();
            assertTrue(Backend.idleUntil(() -> err.getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, loading.getVisibility());
            // Restarting Backend drops the failure answer, so the next search succeeds.
            Backend.start();
            a.findViewById(R.id.searchText).performClick();
            assertTrue(Backend.idleUntil(() -> rows() == 10));
            assertEquals(View.GONE, err.getVisibility());
        }
    }
}
