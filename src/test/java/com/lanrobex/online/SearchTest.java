/*
 * Drives the search screen against the local server: it opens the screen with the server's answers
 * held back, types words into the title bar's search field and taps its right-hand text, then
 * reads the result tabs' lists and the history and hot-word flows. The helpers open, search, list
 * and words are shared by all three tests. Every test calls open first, because it sets the screen
 * and results fields that the other helpers read. Result lists are found by fragment type, and
 * flow entries are read as TextViews.
 */
package com.lanrobex.online;

import static com.lanrobex.online.HomeTest.clickRow;
import static com.lanrobex.online.HomeTest.jobIds;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.activity.CompanyDetailActivity;
import com.lanrobex.online.activity.JobDetailActivity;
import com.lanrobex.online.activity.SearchActivity;
import com.lanrobex.online.fragment.SearchCompanyFragment;
import com.lanrobex.online.fragment.SearchJobFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import server.Server;

/** SearchActivity: history, hot words, and a search giving jobs and companies. */
public class SearchTest extends AppTestBase {

    /**
     * Both fields are set only by open, so any helper used before open meets null.
     */
    private SearchActivity screen;
    private View results;

    /**
     * On a device the first frame lays out the result tabs (creating their fragments) before the
     * history answer hides them; the local server answers faster than Robolectric's first frame,
     * so its answers are held (it serves under its store's lock) until the screen is laid out.
     */
    private void open() throws Exception {
        // The store field is private, so it is read by reflection. The monitor is held only while
        // start runs, so the held answers go out once start has returned.
        Field store = Server.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(server)) {
            screen = start(SearchActivity.class);
        }
        results = screen.findViewById(R.id.id_activity_search_content);
        // At least one child in the hot-word flow shows that the hot-word answer arrived and was
        // laid out, so each test starts from a loaded screen.
        waitFor(() -> ((ViewGroup) screen.findViewById(R.id.id_activity_search_hot_flow)).getChildCount() > 0);
    }

    private void search(String words) {
        // Setting the text and then clicking the title bar's right text submits the words the same
        // way a user would.
        screen.mTitleLayout.getSearchEdt().setText(words);
        screen.findViewById(R.id.id_title_layout_right_text).performClick();
    }

    /**
     * Both result fragments use the same list id, so the fragment type alone picks the list. If no
     * fragment of that type exists yet, an AssertionError naming the type is thrown.
     */
    private ListView list(Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.id_fragment_browse_records_job_listview);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Entries keep the flow's child order, and every child must be a TextView, otherwise the cast
     * throws.
     */
    private static List<String> words(int flowId, SearchActivity screen) {
        ViewGroup flow = screen.findViewById(flowId);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            words.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return words;
    }

    @Test
    public void aSearchGivesJobsAndCompaniesAndIsKeptInTheHistory() throws Exception {
        open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_activity_search_histroy_entry).getVisibility());
        // The padding spaces are there so that the later history check, which expects the bare
        // word, also shows the words were trimmed.
        search(" 物流 ");
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        ListView jobs = list(SearchJobFragment.class), companies = list(SearchCompanyFragment.class);
        // Comparing as sets makes the check independent of the order in which the server returns
        // the jobs.
        assertEquals(Set.of("4", "5", "6"), Set.copyOf(jobIds(jobs)));
        assertEquals(1, companies.getAdapter().getCount());

        // The expected id is read from the clicked row itself, so this check holds for any job
        // order.
        clickRow(jobs, 1);
        Intent job = nextStarted();
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(jobIds(jobs).get(1), job.getStringExtra("id"));
        clickRow(companies, 0);
        Intent company = nextStarted();
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("2", company.getStringExtra("id"));

        // Going back hides the results. The history flow must then hold exactly the trimmed word,
        // once, and that word must also head the hot words.
        screen.onBackPressed();
        waitFor(() -> words(R.id.id_activity_search_histroy_flow, screen).equals(List.of("物流")));
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("物流", words(R.id.id_activity_search_hot_flow, screen).get(0));
    }

    @Test
    public void aHotWordSearchesAtOnce() throws Exception {
        open();
        ViewGroup hot = screen.findViewById(R.id.id_activity_search_hot_flow);
        // Checking the second hot word before clicking it makes a changed hot-word list fail here
        // rather than as a timeout in the wait below.
        TextView word = (TextView) hot.getChildAt(1);
        assertEquals("服务员", word.getText().toString());
        word.performClick();
        // Waiting on the job count as well as visibility makes sure the answer for that word has
        // been shown, not just the empty tabs.
        waitFor(() -> results.getVisibility() == View.VISIBLE && list(SearchJobFragment.class).getAdapter().getCount() == 2);
        assertEquals("服务员", screen.mTitleLayout.getSearchEdt().getText().toString());
    }

    @Test
    public void blankWordsSendNothingAndUnknownOnesShowEmptyTabs() throws Exception {
        open();
        // The words are only spaces. The results stay hidden, and the server's history stays
        // empty, which shows that no search request was sent.
        search("   ");
        waitFor(() -> true);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, post("/App/Index/search_history").getJSONArray("search_history").length());

        search("火星");
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(0, list(SearchJobFragment.class).getAdapter().getCount());
        assertEquals(0, list(SearchCompanyFragment.class).getAdapter().getCount());
        // The empty-state view is looked up in the list's parent, because it sits beside the list,
        // not inside it.
        View empty = ((View) list(SearchCompanyFragment.class).getParent()).findViewById(R.id.id_entry_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
