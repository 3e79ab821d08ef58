/*
 * Drives the job list screen under Robolectric. Each test opens it either with a title and id in
 * the intent or from the intent the home screen's part-time button sends. Tests then check paging
 * by pull gestures, what a failed refresh leaves, and how filters narrow the rows. The filter
 * helper catches the screen's request for a result and starts the picker from that same intent. It
 * taps the rows and hands the picker's result code and intent back to the waiting screen.
 * showsJobs and chips read back what the list and the chip row show, through the shared screen and
 * list fields.
 */
package com.lanrobex.online;

import static com.lanrobex.online.HomeTest.clickRow;
import static com.lanrobex.online.HomeTest.jobIds;
import static com.lanrobex.online.HomeTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.activity.ExpectedJobListActivity;
import com.lanrobex.online.activity.JobListActivity;
import com.lanrobex.online.activity.MainActivity;
import com.lanrobex.online.activity.tools_activity.CityActivity;
import com.lanrobex.online.activity.tools_activity.DataSelectionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** JobListActivity: paging and its filters. */
public class JobListTest extends AppTestBase {

    /**
     * Set by open, or directly in the part-time test; every helper reads these two fields, so one
     * of them must run first.
     */
    private JobListActivity screen;
    private ListView list;

    /**
     * The "title" and "id" extras are the only input the screen gets here; an empty id with the
     * first title lists all jobs in pages of 10.
     */
    private void open(String title, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobListActivity.class)
                .putExtra("title", title).putExtra("id", id);
        screen = start(JobListActivity.class, intent);
        list = screen.findViewById(R.id.id_activity_job_list_listview);
    }

    /** Taps a filter, picks row `row` (then `child`, if any) on the screen it opens, and hands the pick back. */
    private <T extends Activity> void filter(int button, Class<T> picker, int row, int child) {
        screen.findViewById(button).performClick();
        // A one-slot array lets the lambda store the caught request, since a local written inside
        // a lambda must be effectively final.
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (request[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(picker.getName(), request[0].intent.getComponent().getClassName());
        // Starting the picker from the list screen's own intent keeps whatever extras that screen
        // passed.
        T pick = start(picker, request[0].intent);
        // Each picker keeps its rows in a different ListView; any picker class other than the two
        // named ones is looked up as DataSelectionActivity.
        ListView rows = pick.findViewById(picker == ExpectedJobListActivity.class ? R.id.id_activity_expected_joblist_one
                : picker == CityActivity.class ? R.id.id_activity_city_listview : R.id.id_activity_data_selection_list_view);
        // Waits for at least row + 1 rows, so clickRow never asks the adapter for a position it
        // does not have yet.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > row);
        clickRow(rows, row);
        // A negative child means a one-level pick; for example 0 and 2 taps category 0, then the
        // third row of its child list.
        if (child >= 0) {
            ListView childs = pick.findViewById(R.id.id_activity_expected_joblist_two);
            clickRow(childs, child);
        }
        // A finished picker shows the pick was accepted and a result was set to hand back.
        assertTrue(pick.isFinishing());
        // Delivers the result under the original request intent, the way the framework would when
        // the picker closes.
        shadowOf(screen).receiveResult(request[0].intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    private void showsJobs(String... ids) {
        // The set ignores order, and the count check catches duplicate rows that the set would
        // hide; showsJobs("3", "21") needs exactly those two rows.
        waitFor(() -> new HashSet<>(jobIds(list)).equals(Set.of(ids)) && list.getAdapter().getCount() == ids.length);
    }

    private List<String> chips() {
        ViewGroup flow = screen.findViewById(R.id.id_activity_job_list_flow_layout);
        String[] names = new String[flow.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) flow.getChildAt(i)).getText().toString();
        }
        return List.of(names);
    }

    @Test
    public void pullUpAddsPagesAndPullDownStartsAgain() {
        open("更多", "");
        // Pull-ups grow the list from 10 to 20 to 23 rows, so the last page holds only 3.
        waitFor(() -> list.getAdapter().getCount() == 10);
        List<String> first = jobIds(list);
        assertEquals(10, new HashSet<>(first).size());
        HomeTest.pullUpAtBottom(list, screen.findViewById(R.id.id_refresh_layout));
        waitFor(() -> list.getAdapter().getCount() == 20);
        HomeTest.pullUpAtBottom(list, screen.findViewById(R.id.id_refresh_layout));
        waitFor(() -> list.getAdapter().getCount() == 23);
        // All 23 ids are distinct and the first 10 stay in front, so each page is appended rather
        // than replacing the rows.
        assertEquals(23, new HashSet<>(jobIds(list)).size());
        assertEquals(first, jobIds(list).subList(0, 10));

        // Returns to the first row and waits until the list cannot scroll further up before
        // pulling down.
        list.setSelection(0);
        waitFor(() -> !list.canScrollVertically(-1));
        pull(screen.findViewById(R.id.id_refresh_layout), 600);
        // A pull-down reloads only the first page, with the same 10 ids in the same order.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(first, jobIds(list));
    }

    @Test
    public void aFailedRefreshLeavesNoRows() {
        open("更多", "");
        waitFor(() -> list.getAdapter().getCount() == 10);
        // With the test server stopped, the refresh request fails.
        server.stop();
        pull(screen.findViewById(R.id.id_refresh_layout), 600);
        // Waits for the pulled list to settle back at rest before checking that no row is left on
        // screen.
        waitFor(() -> list.getTranslationY() == 0);
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void theHomePartTimeButtonListsPartTimeJobs() {
        start(MainActivity.class).findViewById(R.id.id_fragment_home_part_time).performClick();
        // Opened from the home button's own intent, so that intent's extras choose which jobs are
        // listed.
        screen = start(JobListActivity.class, nextStarted());
        list = screen.findViewById(R.id.id_activity_job_list_listview);
        showsJobs("6", "9", "11", "13", "15", "16", "20", "22");
        clickRow(list, 0);
        // The detail screen is asked for with the tapped row's job id in its "id" extra.
        assertEquals(jobIds(list).get(0), nextStarted().getStringExtra("id"));
    }

    @Test
    public void eachFilterNarrowsTheListAndCleanDropsThemAll() {
        open("全职", "2");
        waitFor(() -> list.getAdapter().getCount() == 10);
        View chipRow = screen.findViewById(R.id.id_activity_job_list_flow_parent);
        // The chip row stays hidden while no filter is set.
        assertEquals(View.GONE, chipRow.getVisibility());

        // Each filter narrows the previous result further: 10 rows, then 8, then 2, then 1, then
        // none after the city pick.
        filter(R.id.id_id_activity_job_list_listview_company, DataSelectionActivity.class, 0, -1);
        showsJobs("1", "2", "3", "17", "18", "19", "21", "23");
        // a category with children opens them; the child is the pick
        filter(R.id.id_id_activity_job_list_listview_position, ExpectedJobListActivity.class, 0, 2);
        showsJobs("3", "21");
        filter(R.id.id_id_activity_job_list_listview_salary, DataSelectionActivity.class, 3, -1);
        showsJobs("3");
        filter(R.id.id_id_activity_job_list_listview_city, CityActivity.class, 2, -1);
        View empty = screen.findViewById(R.id.id_entry_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        // One chip for each of the four picks, in the order the assertion lists.
        assertEquals(List.of("广州", "测试工程师", "6000-8000", "深蓝科技有限公司"), chips());

        // Clearing drops every filter at once: a full page of 10 again and the chip row hidden.
        screen.findViewById(R.id.id_id_activity_job_flow_clean).performClick();
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(View.GONE, chipRow.getVisibility());
    }
}
