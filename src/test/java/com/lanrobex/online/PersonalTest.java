/*
 * Tests the personal tab of the main screen and the screens it opens, mainly the delivery,
 * collection and browse-record lists and the delivery detail. Tests add data with server posts,
 * start screens, reach a ViewPager tab's list through the fragment's view, and drive the refresh
 * layout around each list with a pull down to refresh or a pull up to load the next page. Paging
 * is checked by counts: a first page of 10 rows, then the rest after a pull up. Deletes and clears
 * are checked both on screen and by asking the server. One test stops the server to check that a
 * failed refresh leaves every list empty.
 */
package com.lanrobex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanrobex.online.activity.BankCarActivity;
import com.lanrobex.online.activity.BillActivity;
import com.lanrobex.online.activity.BrowseRecordsActivity;
import com.lanrobex.online.activity.CollectionActivity;
import com.lanrobex.online.activity.CompanyDetailActivity;
import com.lanrobex.online.activity.DeliveryActivity;
import com.lanrobex.online.activity.DeliveryDetailActivity;
import com.lanrobex.online.activity.JobDetailActivity;
import com.lanrobex.online.activity.MainActivity;
import com.lanrobex.online.activity.SettingActivity;
import com.lanrobex.online.activity.WithdrawCashActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.utils.SharedPreferencesUtils;
import com.lanrobex.online.utils.UserSharedPreUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The personal page and the lists it opens: deliveries, collections, browse records. */
public class PersonalTest extends AppTestBase {

    /**
     * Uses the generic findViewById, so callers get a TextView for reading text or length without
     * a cast.
     */
    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Selects bottom tab 2, then waits until the nickname view exists and shows text, which only
     * happens once the user info has loaded.
     */
    private static MainActivity personalPage() {
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationBar) main.findViewById(R.id.id_activity_main_bottom_bar)).selectTab(2);
        // The null check comes first because the personal fragment's views may not be inflated yet
        // when polling starts.
        waitFor(() -> main.findViewById(R.id.id_fragment_personal_nike_name) != null
                && text(main, R.id.id_fragment_personal_nike_name).length() > 0);
        return main;
    }

    /** The list of a ViewPager tab, after turning to it. */
    private static ListView tab(Activity activity, int pagerId, int position, int listId) {
        // Switches page and idles before reading the fragment, because the fragment's getView
        // stays null until its view has been created.
        ViewPager pager = activity.findViewById(pagerId);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is found inside the view of the fragment that the adapter returns for that
        // position.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(listId);
    }

    /** A finger pulling the list's refresh layout: down at the top refreshes, up at the end loads more. */
    private static void pull(ListView list, boolean down) {
        // Moves the list to its first or last row first, so the pull starts from the edge it acts
        // on: the top for a refresh, the end for loading more.
        list.setSelection(down ? 0 : list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Touches go to the list's parent, the refresh layout, and not to the list itself.
        View layout = (View) list.getParent();
        // A pull down puts the finger at y 10, moves it to 40 and then 310, and releases there, a
        // 300 px drag. A pull up is the mirror from 310 to 10. x stays at 50 throughout.
        float[] ys = down ? new float[]{10, 40, 310, 310} : new float[]{310, 280, 10, 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
        }
    }

    private static void click(ListView list, int position) {
        // Clicks a freshly built row, passing the position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static Intent intent(Class<?> type, String key, String value) {
        // Builds an explicit intent with one string extra, used to start detail screens directly
        // and to compare with the intent the app started.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
    }

    @Test
    public void personalPageShowsUserinfoAndEachEntryOpensItsScreen() throws Exception {
        signIn();
        MainActivity main = personalPage();
        // Nickname, balance and avatar come from the signed-in user's info. The avatar view's tag
        // holds the full image URL, the base URL followed by the stored path.
        assertEquals("张小明", text(main, R.id.id_fragment_personal_nike_name).getText().toString());
        assertEquals("1260.00", text(main, R.id.id_fragment_salary_expense).getText().toString());
        assertEquals(BaseConfig.NEW_URLS + "/img/avatar_1.png", main.findViewById(R.id.id_fragment_personal_heading).getTag());
        // Each entry is a view id, the screen its click must start and, for the three delivery
        // entries only, the tab index expected in the postion extra.
        Object[][] entries = {
                {R.id.id_fragment_salary_withdraw_cash, WithdrawCashActivity.class},
                {R.id.id_fragment_salary_withdraw_bank_car, BankCarActivity.class},
                {R.id.id_fragment_salary_bill, BillActivity.class},
                {R.id.id_fragment_personal_delivery_all, DeliveryActivity.class, 0},
                {R.id.id_fragment_personal_delivery_yms, DeliveryActivity.class, 1},
                {R.id.id_fragment_personal_delivery_pingjia, DeliveryActivity.class, 2},
                {R.id.id_fragment_personal_delivery_buheshi, BrowseRecordsActivity.class},
                {R.id.id_fragment_personal_delivery_collection, CollectionActivity.class},
                {R.id.id_fragment_personal_delivery_bck, CollectionActivity.class},
                {R.id.id_fragment_personal_setting, SettingActivity.class}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            Intent next = nextStarted();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // Only entries with a third element carry a tab index. The default of -1 makes a
            // missing extra fail the assert instead of reading as tab 0.
            if (entry.length > 2) {
                assertEquals(entry[2], next.getIntExtra("postion", -1));
            }
        }
        // These two entries start a dial intent with a fixed number instead of opening a screen.
        for (int id : new int[]{R.id.id_fragment_personal_delivery, R.id.id_fragment_personal_jianyi}) {
            click(main, id);
            Intent dial = nextStarted();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:4000000000", dial.getDataString());
        }
    }

    @Test
    public void personalPageShowsThePhoneOfAnAccountWithoutNickname() throws Exception {
        // A freshly registered account has no nickname, so the name field must show the phone
        // number instead.
        String phone = "13900000001";
        // Registers with the code and add endpoints, logs in, and writes the token and login flag
        // into the app's preference file by hand rather than using signIn.
        post("/App/Users/get_code", "phone", phone, "type", "1");
        post("/App/Users/add", "phone", phone, "code", server.lastCode(phone), "password", PASSWORD);
        String token = post("/App/Users/login", "phone", phone, "password", PASSWORD).getString("token");
        SharedPreferencesUtils preferences = new SharedPreferencesUtils(RuntimeEnvironment.getApplication(), "jxww_cache");
        UserSharedPreUtils.setUserToken(preferences, token);
        UserSharedPreUtils.setLogin(preferences, true);
        MainActivity main = personalPage();
        assertEquals(phone, text(main, R.id.id_fragment_personal_nike_name).getText().toString());
    }

    @Test
    public void deliveriesTabPagesAndItsDetailOpensJobAndCompanyAndDeletes() throws Exception {
        String token = signIn().getString("token");
        // Ten more deliveries are made. Tab 1 then shows a first page of 10 rows and 14 once the
        // next page loads.
        for (String job : new String[]{"1", "3", "6", "8", "9", "10", "11", "12", "14", "16"}) {
            post("/App/Resume/deliver_resume", "token", token, "job_id", job);
        }
        // The postion extra selects the starting tab, so the pager must already sit on tab 1 right
        // after start.
        DeliveryActivity deliveries = start(DeliveryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryActivity.class).putExtra("postion", 1));
        assertEquals(1, ((ViewPager) deliveries.findViewById(R.id.id_activity_delivery_viewpager)).getCurrentItem());
        ListView list = tab(deliveries, R.id.id_activity_delivery_viewpager, 1, R.id.id_fragment_delivery_listview);
        waitFor(() -> list.getAdapter().getCount() == 10);
        pull(list, false);
        waitFor(() -> list.getAdapter().getCount() == 14);
        // Row 10 is the first row of the second page, and it is the one opened below.
        View row = list.getAdapter().getView(10, null, list);
        assertEquals("进行中", ((TextView) row.findViewById(R.id.id_item_delivery_status_name)).getText().toString());
        assertEquals("在线客服兼职", ((TextView) row.findViewById(R.id.id_item_delivery_job_name)).getText().toString());

        click(list, 10);
        Intent next = nextStarted();
        // The row's delivery id travels as a string extra, and the detail screen is started with
        // that same intent.
        assertEquals("5", next.getStringExtra("id"));
        DeliveryDetailActivity detail = start(DeliveryDetailActivity.class, next);
        waitFor(() -> text(detail, R.id.id_activity_job_detail_company_name).length() > 0);
        assertEquals("云帆电子商务有限公司", text(detail, R.id.id_activity_job_detail_company_name).getText().toString());
        assertEquals("当前状态：进行中", text(detail, R.id.id_activity_delivery_detail_status_name).getText().toString());
        // The time field begins with the apply time and the time the record was viewed, one per
        // line. startsWith leaves room for any lines after them.
        assertTrue(text(detail, R.id.id_activity_delivery_detail_time).getText().toString()
                .startsWith("申请时间：2018-04-13 10:00\n被查看时间：2018-04-13 11:00"));
        click(detail, R.id.id_activity_job_detail_company_parent);
        // filterEquals compares the intents' action, data, type, component and categories.
        assertEquals(intent(CompanyDetailActivity.class, "id", "5").filterEquals(nextStarted()), true);
        ListView job = detail.findViewById(R.id.id_activity_delivery_detail_listview);
        // Row 0 of the detail's job list must open job 13 by its id.
        click(job, 0);
        assertEquals("13", nextStarted().getStringExtra("id"));

        // Confirming the delete must show the success toast and finish the detail screen, and the
        // server then no longer finds delivery 5.
        click(detail, R.id.id_activity_delivery_detail_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        assertEquals("投递记录不存在", post("/App/Resume/delivers_detail", "token", token, "id", "5").getString("msg"));
    }

    @Test
    public void deliveryDeleteKeptOnSecondThoughtsAndFailsWhenAlreadyGone() throws Exception {
        String token = signIn().getString("token");
        DeliveryActivity deliveries = start(DeliveryActivity.class);
        ListView list = tab(deliveries, R.id.id_activity_delivery_viewpager, 0, R.id.id_fragment_delivery_listview);
        // Tab 0 lists every delivery the server already holds: six, before any are added.
        waitFor(() -> list.getAdapter().getCount() == 6);
        click(list, 0);
        DeliveryDetailActivity detail = start(DeliveryDetailActivity.class, nextStarted());
        String id = detail.getIntent().getStringExtra("id");
        click(detail, R.id.id_activity_delivery_detail_delete);
        // Answering no keeps the record, and sts 1 from the detail endpoint shows that it still
        // exists.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, post("/App/Resume/delivers_detail", "token", token, "id", id).getInt("sts"));

        // The record is deleted on the server while the screen stays open. The confirmed delete
        // then gets the server's not-found message as a toast, and the screen does not finish.
        post("/App/Resume/delivers_delete", "token", token, "id", id);
        click(detail, R.id.id_activity_delivery_detail_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitForToast("投递记录不存在");
        assertFalse(detail.isFinishing());
    }

    @Test
    public void collectionsPageOpenTheirDetailAndAnUncollectedJobLeavesTheList() throws Exception {
        String token = signIn().getString("token");
        // Eleven jobs and two companies are collected, giving a first page of 10 jobs and an 11th
        // row after loading more.
        for (int i = 1; i <= 11; i++) {
            post("/App/Job/addCollect", "token", token, "job_id", "" + i);
        }
        post("/App/Company/addCollect", "token", token, "company_id", "2");
        post("/App/Company/addCollect", "token", token, "company_id", "4");
        CollectionActivity collection = start(CollectionActivity.class);
        ListView jobs = tab(collection, R.id.id_activity_collection_viewpager, 0, R.id.id_fragment_collection_listview);
        waitFor(() -> jobs.getAdapter().getCount() == 10);
        pull(jobs, false);
        waitFor(() -> jobs.getAdapter().getCount() == 11);

        // Row 0 is job 11, the last one collected. The detail screen sets tag 1 on the collection
        // image for a collected job, and the test waits for that before tapping to uncollect it.
        click(jobs, 0);
        JobDetailActivity detail = start(JobDetailActivity.class, nextStarted());
        assertEquals("11", detail.getIntent().getStringExtra("id"));
        waitFor(() -> Integer.valueOf(1).equals(detail.findViewById(R.id.id_activity_job_detail_collection_image).getTag()));
        click(detail, R.id.id_activity_job_detail_collection);
        waitForToast("已取消收藏");
        // A pull down reloads from the first page, which must now hold 10 jobs, none of them job
        // 11.
        pull(jobs, true);
        waitFor(() -> jobs.getAdapter().getCount() == 10);
        for (int i = 0; i < 10; i++) {
            assertFalse("11".equals(((JobSelectedBean) jobs.getAdapter().getItem(i)).getId()));
        }

        // Tab 1 of the same pager lists the two collected companies, and row 1 opens company 2.
        ListView companies = tab(collection, R.id.id_activity_collection_viewpager, 1, R.id.id_fragment_collection_listview);
        waitFor(() -> companies.getAdapter().getCount() == 2);
        click(companies, 1);
        assertEquals("2", nextStarted().getStringExtra("id"));
    }

    @Test
    public void aRefreshThatFailsLeavesNoStaleRowsInDeliveriesOrCollections() throws Exception {
        String token = signIn().getString("token");
        // One collected job, one collected company and the six existing deliveries give every list
        // some rows before the server goes away.
        post("/App/Job/addCollect", "token", token, "job_id", "1");
        post("/App/Company/addCollect", "token", token, "company_id", "2");
        DeliveryActivity deliveries = start(DeliveryActivity.class);
        ListView sent = tab(deliveries, R.id.id_activity_delivery_viewpager, 0, R.id.id_fragment_delivery_listview);
        CollectionActivity collection = start(CollectionActivity.class);
        ListView jobs = tab(collection, R.id.id_activity_collection_viewpager, 0, R.id.id_fragment_collection_listview);
        ListView companies = tab(collection, R.id.id_activity_collection_viewpager, 1, R.id.id_fragment_collection_listview);
        waitFor(() -> sent.getCount() == 6 && jobs.getCount() == 1 && companies.getCount() == 1);
        // With the server stopped, each pull-down refresh fails. translationY back at 0 is taken
        // as the pull having settled, and the list must then be empty rather than still showing
        // the old rows.
        server.stop();
        for (ListView list : new ListView[]{sent, jobs, companies}) {
            pull(list, true);
            waitFor(() -> list.getTranslationY() == 0);
            assertEquals(0, list.getCount());
        }
    }

    @Test
    public void browseRecordsComeFromOpenedDetailsAndATabClearsAfterConfirming() throws Exception {
        String token = signIn().getString("token");
        // Opening job details 2 and 5 and company detail 3 is what records the browses. Each wait
        // lets a detail load before the next screen starts.
        for (String id : new String[]{"2", "5"}) {
            JobDetailActivity job = start(JobDetailActivity.class, intent(JobDetailActivity.class, "id", id));
            waitFor(() -> job.findViewById(R.id.id_activity_job_detail_collection_image).getTag() != null);
        }
        CompanyDetailActivity company = start(CompanyDetailActivity.class, intent(CompanyDetailActivity.class, "id", "3"));
        waitFor(() -> text(company, R.id.id_activity_company_detail_name).length() > 0);
        BrowseRecordsActivity records = start(BrowseRecordsActivity.class);
        ListView jobs = tab(records, R.id.id_activity_browse_records_viewpager, 0, R.id.id_fragment_browse_records_job_listview);
        waitFor(() -> jobs.getAdapter().getCount() == 2);
        click(jobs, 0);
        // Job 5, opened last, is row 0.
        assertEquals("5", nextStarted().getStringExtra("id"));
        ListView companies = tab(records, R.id.id_activity_browse_records_viewpager, 1, R.id.id_fragment_browse_records_job_listview);
        waitFor(() -> companies.getAdapter().getCount() == 1);

        // The clear acts on the tab on screen, companies, type 2. Answering no keeps its one
        // record on the server.
        click(records, R.id.id_title_layout_right_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, post("/App/Users/mybrowses", "token", token, "type", "2").getJSONArray("data").length());

        // Answering yes empties the company tab and shows its empty view, while the two job
        // records, type 1, stay on the server and in the job list.
        click(records, R.id.id_title_layout_right_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitForToast("清除成功");
        View empty = ((View) companies.getParent()).findViewById(R.id.id_entry_view);
        waitFor(() -> companies.getCount() == 0 && empty.getVisibility() == View.VISIBLE);
        JSONArray left = post("/App/Users/mybrowses", "token", token, "type", "1").getJSONArray("data");
        assertEquals(2, left.length());
        assertEquals(2, jobs.getCount());
    }
}
