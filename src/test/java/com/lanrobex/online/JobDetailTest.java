/*
 * Drives JobDetailActivity against the loopback server: the fields shown for a job, collecting and
 * uncollecting, applying, the share sheet and the company link, then what clicks do before the
 * detail answers and when signed out. The screen field holds the activity the current test
 * started, and text reads a TextView from it. Effects on the server are confirmed with direct
 * POSTs carrying the token that signIn returns.
 */
package com.lanrobex.online;

import static com.lanrobex.online.HomeTest.nextName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.activity.CompanyDetailActivity;
import com.lanrobex.online.activity.JobDetailActivity;
import com.lanrobex.online.activity.LoginActivity;
import com.lanrobex.online.activity.tools_activity.ShareActivity;
import com.lanrobex.online.base.BaseConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** JobDetailActivity: the job, collect, deliver, share; signed-out users go to login. */
public class JobDetailTest extends AppTestBase {

    private JobDetailActivity screen;

    /**
     * The job title filling in marks that the detail answer has been applied.
     */
    private void open(String id) {
        screen = start(JobDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("id", id));
        waitFor(() -> text(R.id.id_activity_job_detail_job_title).length() > 0);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Type "1" with page "0" reads the first page of collected entries, checked through their
     * job_id.
     */
    private JSONArray collectedJobs(String token) throws Exception {
        return post("/App/Users/mycollects", "token", token, "type", "1", "page", "0").getJSONArray("data");
    }

    @Test
    public void collectDeliverAndShareAJob() throws Exception {
        String token = signIn().getString("token");
        open("1");
        assertEquals("Java开发工程师", text(R.id.id_activity_job_detail_job_title));
        assertEquals("12000-18000元/月", text(R.id.id_activity_job_detail_job_salary));
        assertEquals("深蓝科技有限公司", text(R.id.id_activity_job_detail_company_name));
        // The welfare text is a heading, a newline, then each item followed by a space, including
        // the last.
        assertEquals("公司福利\n五险一金 双休 年终奖 ", text(R.id.id_activity_job_detail_job_welfare));
        ListView like = screen.findViewById(R.id.id_activity_job_detail_listview);
        // The list under job 1 holds four rows.
        assertEquals(4, like.getAdapter().getCount());

        // As on the company screen, the second click comes only after the image's tag reads 1, so
        // it uncollects; the server list then is empty.
        screen.findViewById(R.id.id_activity_job_detail_collection).performClick();
        waitForToast("收藏成功");
        assertEquals("1", collectedJobs(token).getJSONObject(0).getString("job_id"));
        waitFor(() -> Integer.valueOf(1).equals(screen.findViewById(R.id.id_activity_job_detail_collection_image).getTag()));
        screen.findViewById(R.id.id_activity_job_detail_collection).performClick();
        waitForToast("已取消收藏");
        assertEquals(0, collectedJobs(token).length());

        // A successful apply changes the label and makes the view unclickable; the server's
        // deliveries of type "0" then list job 1 first.
        TextView deliver = screen.findViewById(R.id.id_activity_job_detail_is_deliver);
        assertEquals("申请项目", deliver.getText().toString());
        deliver.performClick();
        waitForToast("申请成功");
        waitFor(() -> "已申请".equals(deliver.getText().toString()));
        assertFalse(deliver.isClickable());
        JSONArray mine = post("/App/Resume/my_delivers", "token", token, "type", "0", "page", "0").getJSONArray("data");
        assertEquals("1", mine.getJSONObject(0).getString("job_id"));

        screen.findViewById(R.id.id_activity_job_detail_share).performClick();
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The title joins the salary, a fixed word and the job title; the url is built from the
        // server address.
        assertEquals("12000-18000元/月招Java开发工程师", share.getStringExtra("title"));
        assertTrue(share.getStringExtra("msg").startsWith("【深蓝科技有限公司】诚聘Java开发工程师深圳,经验3-5年,学历本科"));
        assertEquals(BaseConfig.NEW_URLS + "/share/job/1.html", share.getStringExtra("url"));
        ShareActivity sheet = start(ShareActivity.class, share);
        // Choosing an option on the share sheet finishes it.
        sheet.findViewById(R.id.id_dialog_share_url_wechat).performClick();
        assertTrue(sheet.isFinishing());

        // The company row opens the job's company, id "1".
        screen.findViewById(R.id.id_activity_job_detail_company_parent).performClick();
        Intent company = nextStarted();
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("1", company.getStringExtra("id"));
    }

    @Test
    public void aJobAlreadyAppliedForCannotBeAppliedForAgain() throws Exception {
        signIn();
        // Job 2 is already applied for by the seeded account, so the label arrives already changed
        // and the view unclickable.
        open("2");
        TextView deliver = screen.findViewById(R.id.id_activity_job_detail_is_deliver);
        waitFor(() -> "已申请".equals(deliver.getText().toString()));
        assertFalse(deliver.isClickable());
    }

    @Test
    public void collectAndNavigationBeforeTheDetailAnswersDoNothing() throws Exception {
        signIn();
        // With the server stopped the detail never arrives; collect and daohang then must show no
        // toast and start nothing.
        server.stop();
        screen = start(JobDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("id", "1"));
        screen.findViewById(R.id.id_activity_job_detail_collection).performClick();
        screen.findViewById(R.id.id_activity_job_detail_company_daohang).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void signedOutActionsOpenLogin() {
        // Signed out, each action starts LoginActivity; nextName consumes each start, so every
        // pass checks its own click.
        open("1");
        for (int id : new int[]{R.id.id_activity_job_detail_collection, R.id.id_activity_job_detail_is_deliver,
                R.id.id_activity_job_detail_share}) {
            screen.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextName());
        }
    }
}
