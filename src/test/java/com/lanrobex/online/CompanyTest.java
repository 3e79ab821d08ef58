/*
 * Drives CompanyDetailActivity and RecommendEnterpriseActivity against the loopback server that
 * AppTestBase starts for each test. Collect and uncollect are confirmed by reading the server's
 * own state back through direct POSTs with the signed-in token. Row clicks, drags and the name of
 * the next started activity come from HomeTest's static helpers. Tests that need the screen before
 * any answer stop the server first, so the detail request fails and the screen never holds a
 * company.
 */
package com.lanrobex.online;

import static com.lanrobex.online.HomeTest.clickRow;
import static com.lanrobex.online.HomeTest.nextName;
import static com.lanrobex.online.HomeTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.activity.CompanyDetailActivity;
import com.lanrobex.online.activity.JobDetailActivity;
import com.lanrobex.online.activity.LoginActivity;
import com.lanrobex.online.activity.RecommendEnterpriseActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CompanyDetailActivity and RecommendEnterpriseActivity. */
public class CompanyTest extends AppTestBase {

    /**
     * Passes the company id as extra "id", then waits for the name field to fill, which happens
     * once the detail answer has been applied, so callers get a loaded screen.
     */
    private CompanyDetailActivity open(String id) {
        CompanyDetailActivity screen = start(CompanyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("id", id));
        TextView name = screen.findViewById(R.id.id_activity_company_detail_name);
        waitFor(() -> name.getText().length() > 0);
        return screen;
    }

    /**
     * Type "2" with page "0" reads only the first page of the account's collected entries; the
     * checks below read company_id from it, while JobDetailTest uses type "1" and job_id.
     */
    private JSONArray collectedCompanies(String token) throws Exception {
        return post("/App/Users/mycollects", "token", token, "type", "2", "page", "0").getJSONArray("data");
    }

    @Test
    public void aCompanyShowsItsJobsAndIsCollectedAndUncollected() throws Exception {
        // signIn stores the session for the app and returns the server's answer, whose token is
        // reused for the direct reads.
        String token = signIn().getString("token");
        CompanyDetailActivity screen = open("2");
        assertEquals("华信物流集团", ((TextView) screen.findViewById(R.id.id_activity_company_detail_name)).getText().toString());
        ListView jobs = screen.findViewById(R.id.id_activity_company_detail_job_listview);
        // Company "2" has three job rows; the first opens job "4".
        assertEquals(3, jobs.getAdapter().getCount());
        clickRow(jobs, 0);
        Intent job = nextStarted();
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("4", job.getStringExtra("id"));

        // The second click is made only after the save image's tag reads 1, the collected state,
        // so it uncollects; the empty list from the server confirms it.
        screen.findViewById(R.id.id_activity_company_detail_save).performClick();
        waitForToast("收藏成功");
        assertEquals("2", collectedCompanies(token).getJSONObject(0).getString("company_id"));
        waitFor(() -> Integer.valueOf(1).equals(screen.findViewById(R.id.id_activity_company_detail_save_image).getTag()));
        screen.findViewById(R.id.id_activity_company_detail_save).performClick();
        waitForToast("已取消收藏");
        assertEquals(0, collectedCompanies(token).length());
    }

    @Test
    public void collectBeforeTheDetailAnswersDoesNothing() throws Exception {
        signIn();
        // With the server gone the detail request fails; being signed in, a click must neither
        // toast nor start any activity, including login.
        server.stop();
        CompanyDetailActivity screen = start(CompanyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("id", "2"));
        screen.findViewById(R.id.id_activity_company_detail_save).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void signedOutCollectOpensLogin() {
        // No signIn here, so no session is stored, yet the detail still loads before the click.
        CompanyDetailActivity screen = open("1");
        screen.findViewById(R.id.id_activity_company_detail_save).performClick();
        assertEquals(LoginActivity.class.getName(), nextName());
    }

    /** The screen's loading dialog shows for a request and goes once it is answered. */
    private static void answered() {
        // Checks the dialog is showing at call time, so this must come right after the action that
        // sent the request, before anything idles the looper; waitFor then idles until the dialog
        // is dismissed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recommendedCompaniesPageAndOpenTheirDetail() {
        RecommendEnterpriseActivity screen = start(RecommendEnterpriseActivity.class);
        ListView list = screen.findViewById(R.id.id_activity_recommend_enterprise_listview);
        // Four companies make up the first page.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // the four brand companies fill page 0 alone: pulling up asks page 1, which adds none
        View layout = screen.findViewById(R.id.id_refresh_layout);
        HomeTest.pullUpAtBottom(list, layout);
        answered();
        assertEquals(4, list.getAdapter().getCount());
        // Selecting row 0 and waiting until the list cannot scroll up puts it at its top, so the
        // following downward drag reaches the layout as a refresh.
        list.setSelection(0);
        waitFor(() -> !list.canScrollVertically(-1));
        pull(layout, 600);
        answered();
        assertEquals(4, list.getAdapter().getCount());
        // Row 3, the fourth company, carries id "5".
        clickRow(list, 3);
        Intent detail = nextStarted();
        assertEquals(CompanyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("id"));

        // a refresh that fails leaves no rows to tap
        server.stop();
        // Counting laid-out children rather than adapter items checks that no rows remain on
        // screen after the failed refresh.
        pull(layout, 600);
        answered();
        waitFor(() -> list.getChildCount() == 0);
    }
}
