/*
 * Exercises MainActivity's bottom tabs and the home fragment against the loopback server, and
 * holds static helpers that CompanyTest and JobDetailTest import. Gestures are synthesized as raw
 * MotionEvents so the refresh layout's own touch handling decides between refresh and loading
 * more. Each test begins with openHome, which fills the home, page and jobs fields from the
 * fragment currently in the content container. Some tests stop the server and restart it on the
 * same port to make single requests fail, and one edits the server's private store by reflection
 * to change what it serves.
 */
package com.lanrobex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrobex.online.activity.CompanyDetailActivity;
import com.lanrobex.online.activity.JobDetailActivity;
import com.lanrobex.online.activity.JobListActivity;
import com.lanrobex.online.activity.LoginActivity;
import com.lanrobex.online.activity.MainActivity;
import com.lanrobex.online.activity.tools_activity.CityActivity;
import com.lanrobex.online.activity.tools_activity.WebActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.fragment.HomeFragment;
import com.lanrobex.online.fragment.MessageFragment;
import com.lanrobex.online.fragment.PersonalFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import server.Server;

/** MainActivity's tabs and the home page. */
public class HomeTest extends AppTestBase {

    /** A finger drag of dy pixels over a view, as a pull-to-refresh layout sees it. */
    static void pull(View view, int dy) {
        // All events share down time t and step 10 ms apart; the finger moves a quarter of the way
        // first, then the full distance, before lifting. For dy = 600 the y values run 300, 450,
        // 900, 900, a downward drag; dy = -600 gives 300, 150, -300, -300, an upward one.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300 + dy / 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    /** Scrolls the list to its end, then drags up over the layout around it. */
    static void pullUpAtBottom(ListView list, View layout) {
        // Waiting until the list can no longer scroll down makes sure the drag starts with the
        // list at its bottom edge, where an upward pull asks for more.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        pull(layout, -600);
    }

    static void clickRow(AdapterView<?> list, int position) {
        // Builds a fresh row view from the adapter and passes the position as both position and
        // id, so listeners reading either get the row index.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String nextName() {
        // Each call consumes one started intent, so repeated calls see successive starts; null
        // means nothing more was started.
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    static List<String> jobIds(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter item is cast to JobSelectedBean; a list holding anything else makes
            // this throw.
            ids.add(((JobSelectedBean) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    private static Fragment shown(MainActivity main) {
        // The fragment in the main content container is the tab now shown; a switch can put
        // another fragment and view there, so callers look it up afresh.
        return main.getSupportFragmentManager().findFragmentById(R.id.id_activity_main_contentContainer);
    }

    /** The bottom bar's tab views, in order. */
    private static void tabs(View view, List<View> into) {
        // Tabs are matched by class simple name and collected depth-first, so their order in the
        // list follows the bar's child order.
        if (view.getClass().getSimpleName().endsWith("BottomNavigationTab")) {
            into.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tabs(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static void tapTab(MainActivity main, int position) {
        List<View> found = new ArrayList<>();
        tabs(main.findViewById(R.id.id_activity_main_bottom_bar), found);
        // An always-true condition idles the main looper once, applying the fragment switch or
        // activity start before the caller checks it.
        found.get(position).performClick();
        waitFor(() -> true);
    }

    /**
     * Filled by openHome and read by each test: the main activity, the home fragment's root view
     * and its job list.
     */
    private MainActivity home;
    private View page;
    private ListView jobs;

    private void openHome() {
        home = start(MainActivity.class);
        page = shown(home).getView();
        jobs = page.findViewById(R.id.id_fragment_home_listview);
        // At least one row means the first page of jobs has been answered.
        waitFor(() -> jobs.getAdapter().getCount() > 0);
    }

    @Test
    public void tabsSwitchTheirFragments() throws Exception {
        // Signed in, so every tab opens its fragment instead of sending to login.
        signIn();
        openHome();
        tapTab(home, 1);
        assertTrue(shown(home) instanceof MessageFragment);
        tapTab(home, 2);
        assertTrue(shown(home) instanceof PersonalFragment);
        tapTab(home, 0);
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void signedOutOtherTabsSendToLogin() {
        // Signed out, tabs 2 and 3 each start LoginActivity and the home fragment stays in the
        // container.
        openHome();
        tapTab(home, 2);
        assertEquals(LoginActivity.class.getName(), nextName());
        tapTab(home, 3);
        assertEquals(LoginActivity.class.getName(), nextName());
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void homeShowsEachRowOnceAndOpensBannersMenusJobsAndCompanies() {
        openHome();
        // Ten distinct ids across ten rows: no job is shown twice on the first page.
        assertEquals(10, new HashSet<>(jobIds(jobs)).size());
        assertEquals(10, jobs.getAdapter().getCount());
        // every row is laid out inside the scroll view, not just the first
        assertEquals(10, jobs.getChildCount());

        // The second child of the banner's first child group opens WebActivity at the server's
        // /banner/2.html.
        ViewGroup banner = page.findViewById(R.id.id_fragment_home_banner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BaseConfig.NEW_URLS + "/banner/2.html", web.getStringExtra("url"));

        // The menu grid has seven entries; entry 1 opens the job list with its title and id "12".
        AdapterView<?> menu = page.findViewById(R.id.id_fragment_home_grid_view);
        assertEquals(7, menu.getAdapter().getCount());
        clickRow(menu, 1);
        Intent list = nextStarted();
        assertEquals(JobListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("销售", list.getStringExtra("title"));
        assertEquals("12", list.getStringExtra("id"));

        // The expected id is read from the adapter's row 2, so the check holds whatever order the
        // server returns.
        clickRow(jobs, 2);
        Intent detail = nextStarted();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(jobIds(jobs).get(2), detail.getStringExtra("id"));

        // The horizontal company strip holds four companies; entry 1 carries id "2".
        AdapterView<?> companies = page.findViewById(R.id.id_fragment_home_horizontal_listview);
        assertEquals(4, companies.getAdapter().getCount());
        clickRow(companies, 1);
        Intent company = nextStarted();
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("2", company.getStringExtra("id"));
    }

    @Test
    public void pullUpAddsTheNextPageAndPullDownStartsAgain() {
        openHome();
        List<String> first = jobIds(jobs);
        ScrollView scroll = page.findViewById(R.id.id_fragment_home_scrollview);
        // Scrolling to the content's height puts the scroll view at its bottom, so the upward drag
        // loads the next page; reaching 11 rows with the first ten unchanged shows the page was
        // appended.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(page.findViewById(R.id.id_refresh_layout), -600);
        waitFor(() -> jobs.getAdapter().getCount() == 11);
        assertEquals(first, jobIds(jobs).subList(0, 10));

        // Back at the top a downward drag reloads page 0, replacing the rows: the same ten ids
        // return in the same order.
        scroll.scrollTo(0, 0);
        pull(page.findViewById(R.id.id_refresh_layout), 600);
        waitFor(() -> jobs.getAdapter().getCount() == 10);
        assertEquals(first, jobIds(jobs));
    }

    @Test
    public void cityPickedInCityActivityReloadsTheHomeAndStaysAcrossATabSwitch() throws Exception {
        signIn();
        openHome();
        page.findViewById(R.id.id_fragment_title_city_parent).performClick();
        // Capturing the request keeps its intent, which receiveResult needs to route a result back
        // to the home.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), request.intent.getComponent().getClassName());

        // backing out of the picker hands nothing back and changes nothing
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // A cancel with no data leaves the ten rows untouched.
        assertEquals(10, jobs.getAdapter().getCount());

        page.findViewById(R.id.id_fragment_title_city_parent).performClick();
        request = shadowOf(home).getNextStartedActivityForResult();
        // Starts the real picker with the request intent; tapping row 1 finishes it, and its
        // result code and intent are handed to the home unchanged.
        CityActivity city = start(CityActivity.class, request.intent);
        ListView citys = city.findViewById(R.id.id_activity_city_listview);
        waitFor(() -> citys.getAdapter() != null);
        clickRow(citys, 1);
        ShadowActivity picked = shadowOf(city);
        assertTrue(city.isFinishing());
        shadowOf(home).receiveResult(request.intent, picked.getResultCode(), picked.getResultIntent());

        assertEquals("上海", ((TextView) page.findViewById(R.id.id_fragment_title_city)).getText().toString());
        // Three rows with ids 7, 8 and 9; the TreeSet ignores order, and the count check guards
        // against duplicates it would merge.
        waitFor(() -> jobs.getAdapter().getCount() == 3);
        assertEquals(List.of("7", "8", "9"), new ArrayList<>(new TreeSet<>(jobIds(jobs))));
        // Switching away and back yields a fresh view, looked up again, which still shows the
        // picked city and its three jobs.
        tapTab(home, 1);
        tapTab(home, 0);
        ListView back = shown(home).getView().findViewById(R.id.id_fragment_home_listview);
        waitFor(() -> back.getAdapter().getCount() == 3);
        assertEquals(List.of("7", "8", "9"), new ArrayList<>(new TreeSet<>(jobIds(back))));
        assertEquals("上海", ((TextView) shown(home).getView().findViewById(R.id.id_fragment_title_city)).getText().toString());
    }

    /** The failure reaches the home's onFailure. */
    @Test
    public void aFailedPageIsAskedForAgainAndAReloadWithoutAnAnswerShowsNoStaleRows() {
        openHome();
        ScrollView scroll = page.findViewById(R.id.id_fragment_home_scrollview);
        View layout = page.findViewById(R.id.id_refresh_layout);
        // The port is kept so the server can come back at the address stored in
        // BaseConfig.NEW_URLS.
        int port = server.port();
        server.stop();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(layout, -600);
        // The scroll view's translation returning to 0 is how the test knows the failed load has
        // finished; the next pull then gets 11 rows, so the failed page was asked for again rather
        // than skipped.
        waitFor(() -> scroll.getTranslationY() == 0);
        server = Server.start(port);
        pull(layout, -600);
        waitFor(() -> jobs.getAdapter().getCount() == 11);

        // A refresh that gets no answer leaves zero rows, not the eleven shown before.
        server.stop();
        scroll.scrollTo(0, 0);
        pull(layout, 600);
        waitFor(() -> scroll.getTranslationY() == 0);
        assertEquals(0, jobs.getCount());

        // After a good refresh brings back ten rows, a city result is fed by hand with extras id
        // and name while the server is down, and the reload it triggers leaves no rows.
        server = Server.start(port);
        pull(layout, 600);
        waitFor(() -> jobs.getCount() == 10);
        server.stop();
        page.findViewById(R.id.id_fragment_title_city_parent).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(request.intent, 2009, new Intent().putExtra("id", "2").putExtra("name", "上海"));
        waitFor(() -> true);
        assertEquals(0, jobs.getCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFirstPageWithoutMenuOrJobAdsEmptiesBoth() throws Exception {
        openHome();
        AdapterView<?> menu = page.findViewById(R.id.id_fragment_home_grid_view);
        AdapterView<?> ads = page.findViewById(R.id.id_fragment_home_list_view);
        assertEquals(7, menu.getCount());
        assertEquals(3, ads.getCount());
        // the server's categories and job ads are taken down, which the app has no screen for
        Field field = Server.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(server);
        synchronized (store) {
            Field cates = store.getClass().getDeclaredField("cates");
            cates.setAccessible(true);
            ((List<?>) cates.get(store)).clear();
            Field all = store.getClass().getDeclaredField("jobs");
            all.setAccessible(true);
            // Setting "ad" to 0 on every job leaves none marked as an ad.
            for (JsonObject job : (List<JsonObject>) all.get(store)) {
                job.addProperty("ad", 0);
            }
        }
        ScrollView scroll = page.findViewById(R.id.id_fragment_home_scrollview);
        // After the refresh the jobs still come back, while the menu and ad lists drop to zero
        // rather than keeping the previous entries.
        pull(page.findViewById(R.id.id_refresh_layout), 600);
        waitFor(() -> scroll.getTranslationY() == 0);
        assertEquals(10, jobs.getCount());
        assertEquals(0, menu.getCount());
        assertEquals(0, ads.getCount());
    }
}
