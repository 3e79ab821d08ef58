/*
 * Walks a user through the resume screens: reaching or creating a resume, the overview and its
 * preview, the head picture from camera or album, the editors for base info, job intention, work,
 * education and project entries, self description and skill evaluation, and the image viewer and
 * wheel picker. A test starts a screen, uses open to start whatever the app launched next, drives
 * it, and then uses back to hand the finished screen's result to its opener, as onActivityResult
 * would. Results are checked on screen and by reading the saved resume from the server. The token
 * field, set by signInAs, is what the server reads in one test use.
 */
package com.lanrobex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanrobex.online.activity.CreateNewResumeActivity;
import com.lanrobex.online.activity.ExpectedJobListActivity;
import com.lanrobex.online.activity.MainActivity;
import com.lanrobex.online.activity.MyResumeActivity;
import com.lanrobex.online.activity.PreviewResumeActivity;
import com.lanrobex.online.activity.ResumeBaseInfoActivity;
import com.lanrobex.online.activity.ResumeEditEduInfoActivity;
import com.lanrobex.online.activity.ResumeEditProjectExpericenceActivity;
import com.lanrobex.online.activity.ResumeEditWorkInfoActivity;
import com.lanrobex.online.activity.ResumeEdukInfoActivity;
import com.lanrobex.online.activity.ResumeJobIntensionInfoActivity;
import com.lanrobex.online.activity.ResumeProjectExpericenceActivity;
import com.lanrobex.online.activity.ResumeSelfActivity;
import com.lanrobex.online.activity.ResumeSkillAssessmentActivity;
import com.lanrobex.online.activity.ResumeWorkInfoActivity;
import com.lanrobex.online.activity.WheelSelectDateActivity;
import com.lanrobex.online.activity.tools_activity.CityActivity;
import com.lanrobex.online.activity.tools_activity.DataSelectionActivity;
import com.lanrobex.online.activity.tools_activity.ImageBucketChooseActivity;
import com.lanrobex.online.activity.tools_activity.ImageChooseActivity;
import com.lanrobex.online.activity.tools_activity.ImageDetailAct;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.ResumeWorkInfoBean;
import com.lanrobex.online.utils.SharedPreferencesUtils;
import com.lanrobex.online.utils.UserSharedPreUtils;
import com.lanrobex.online.widget.MViewPager;
import com.lanrobex.online.widget.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The resume, from the personal page to every part of it. */
public class ResumeTest extends AppTestBase {

    /**
     * Token of the account signed in by signInAs. myResume signs in only while it is null, and
     * resume and headimg send it.
     */
    private String token;

    // ---- helpers ----

    private void signInAs(String phone) throws Exception {
        // Logs in with the server, then stores the token and a login flag in the app's preference
        // file, so screens started afterwards act as this user.
        token = post("/App/Users/login", "phone", phone, "password", PASSWORD).getString("token");
        SharedPreferencesUtils preferences = new SharedPreferencesUtils(RuntimeEnvironment.getApplication(), "jxww_cache");
        UserSharedPreUtils.setUserToken(preferences, token);
        UserSharedPreUtils.setLogin(preferences, true);
    }

    private JSONObject resume() throws Exception {
        // The saved resume as the server returns it, used to check what the screens actually
        // stored.
        return post("/App/Resume/my_resume", "token", token).getJSONObject("resume_info");
    }

    /** The personal tab of the main screen, once the user's info has loaded. */
    private static MainActivity personalPage() {
        // Selects bottom tab 2 and waits until the nickname shows, the sign that the user info has
        // loaded.
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationBar) main.findViewById(R.id.id_activity_main_bottom_bar)).selectTab(2);
        waitFor(() -> text(main, R.id.id_fragment_personal_nike_name).length() > 0);
        return main;
    }

    private MyResumeActivity myResume() throws Exception {
        // Signs in as the default account unless the test already chose one. The wait on the base
        // info text makes sure the resume has loaded before the test goes on.
        if (token == null) signInAs(PHONE);
        MyResumeActivity resume = start(MyResumeActivity.class);
        waitFor(() -> text(resume, R.id.id_activity_my_resume_base_info).length() > 0);
        return resume;
    }

    /** Starts the screen the app opened last, which must be of this type. */
    private static <T extends Activity> T open(Class<T> type) {
        // Fails unless the next started intent names the expected class, then starts the screen
        // with that intent so its extras arrive.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Waits for a screen to close and hands its result to the screen that opened it. */
    private static void back(Activity to, Activity done) {
        // Polls until the child screen finishes, then delivers its result code and data to the
        // opener with the child's own intent as the request. Idling lets the opener react, for
        // example by reloading.
        waitFor(done::isFinishing);
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static void save(Activity a) {
        // Every editor here, and the resume overview, acts on the right-hand text of its title
        // bar.
        click(a, R.id.id_title_layout_right_text);
    }

    /** Taps the shown view with this text, in the window opened last (a sheet, a popup...). */
    private static void tap(String label) {
        // Searches the window roots from the end of the list backward, so a label in a sheet or
        // popup on top wins over the same text on the screen beneath.
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), label);
            if (view != null) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no window holds a TextView with exactly this text.
        throw new AssertionError("nothing shows " + label);
    }

    private static View find(View view, String label) {
        // Depth-first search. A TextView with the exact text matches, buttons included since they
        // are TextViews. Otherwise children are searched in order and the first match is returned.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the date field and picks the date on the wheel that opens. */
    private static void date(Activity a, int id, int year, int month, int day) {
        click(a, id);
        // The field opens a DatePickerDialog. The month is given 1-based here and passed 0-based
        // as the dialog expects, so 3 becomes 2 for March.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        // The positive button hands the date to the screen's listener, and idling lets the field
        // update.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    private static void pick(AdapterView<?> list, int i) {
        // Idles after the click so that whatever the click starts or refreshes has run before the
        // next step.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(Activity a, int id, int i) {
        // Rows of the work, education and project lists are all read as ResumeWorkInfoBean. The
        // company name field holds the school name for education rows and the project name for
        // project rows, as the asserts below show.
        return ((ResumeWorkInfoBean) list(a, id).getAdapter().getItem(i)).getCompany_name();
    }

    private static void waitForRows(Activity a, int id, int count) {
        // Entry lists fill from the server, so row counts are polled rather than read once.
        waitFor(() -> list(a, id).getAdapter().getCount() == count);
    }

    /** Deletes the entries left in the list through their editor, first row first, until the list shows none. */
    private static <T extends Activity> void deleteAll(Activity owner, int list, Class<T> editor, int deleteButton) {
        // Counts down from the current number of rows, deleting row 0 each round and waiting for
        // exactly one row fewer, so every delete is confirmed before the next.
        for (int n = list(owner, list).getAdapter().getCount(); n > 0; n--) {
            pick(list(owner, list), 0);
            T delete = open(editor);
            click(delete, deleteButton);
            back(owner, delete);
            waitForRows(owner, list, n - 1);
        }
    }

    private static File image(File file) throws Exception {
        // Writes a real 4×4 JPEG, creating any missing folders, so the app has a readable image to
        // load and upload.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private String headimg() throws Exception {
        // The head picture path stored in the server's user info.
        return post("/App/Users/userinfo", "token", token).getJSONObject("userinfo").getString("headimg");
    }

    /** The upload is stored as the user's head picture and the resume shows it after its reload. */
    private void headPictureUploaded(MyResumeActivity resume) throws Exception {
        // After the success toast, the stored path must be an upload path. The resume's thumbnail
        // tag, its full URL, must switch to it once the resume reloads.
        waitForToast("头像修改成功");
        String headimg = headimg();
        assertTrue(headimg.startsWith("/upload/"));
        View thumb = resume.findViewById(R.id.id_activity_my_resume_edit_base_img_thumb);
        waitFor(() -> (BaseConfig.NEW_URLS + headimg).equals(thumb.getTag()));
    }

    // ---- 1. reaching the resume ----

    @Test
    public void headPictureOnThePersonalPageOpensTheResume() throws Exception {
        signInAs(PHONE);
        MainActivity main = personalPage();
        // For a user who already has a resume, tapping the head picture on the personal page opens
        // it.
        click(main, R.id.id_fragment_personal_heading);
        MyResumeActivity resume = open(MyResumeActivity.class);
        waitFor(() -> text(resume, R.id.id_activity_my_resume_base_info).startsWith("姓名:张小明\n"));
    }

    // ---- 2. creating a resume ----

    @Test
    public void aNewUserCreatesTheResumeFromTheHeadPicture() throws Exception {
        // A new account has no resume, so the same tap opens the create screen instead.
        String phone = "13900000009";
        post("/App/Users/get_code", "phone", phone, "type", "1");
        post("/App/Users/add", "phone", phone, "password", PASSWORD, "code", server.lastCode(phone));
        signInAs(phone);
        MainActivity main = personalPage();
        click(main, R.id.id_fragment_personal_heading);
        CreateNewResumeActivity create = open(CreateNewResumeActivity.class);

        // Saving with every field empty stops at the name check and sends nothing, so the server
        // still reports no resume.
        save(create);
        waitForToast("请填写姓名");
        assertEquals("您还没有创建简历", post("/App/Resume/my_resume", "token", token).getString("msg"));

        type(create, R.id.id_activity_resume_base_info_edit_name, "李四");
        // Sex and city come from pop-up choices tapped by label. Confirming the city picker
        // without scrolling fills in its default city.
        click(create, R.id.id_activity_resume_base_info_sex);
        tap("女");
        date(create, R.id.id_activity_resume_base_info_birthday, 1996, 3, 5);
        type(create, R.id.id_activity_resume_base_info_work_year, "2");
        type(create, R.id.id_activity_resume_base_info_edt_phone, phone);
        type(create, R.id.id_activity_resume_base_info_edt_email, "lisi@example.com");
        click(create, R.id.id_activity_resume_base_info_city);
        tap("确定");
        assertEquals("北京市东城区", text(create, R.id.id_activity_resume_base_info_city));
        save(create);
        // A successful save closes the create screen and starts my resume.
        waitFor(create::isFinishing);
        assertEquals(MyResumeActivity.class.getName(), nextStarted().getComponent().getClassName());
        JSONObject saved = resume();
        // The saved fields are joined with | so that one assert compares them all. The birthday is
        // stored as year-month-day with zero padding.
        assertEquals("李四|2|1996-03-05|2|lisi@example.com|北京市东城区", saved.getString("name") + "|" + saved.getString("sex")
                + "|" + saved.getString("birthday") + "|" + saved.getString("work_year") + "|" + saved.getString("email")
                + "|" + saved.getString("city"));
    }

    // ---- 3. my resume and its preview ----

    @Test
    public void myResumeShowsEveryPartAndThePreviewTheSame() throws Exception {
        signInAs(PHONE);
        // One more work entry is added on the server, so my resume lists two work rows.
        post("/App/Resume/edit_work_experience", "token", token, "resume_id", "1", "company_name", "南山科技",
                "position", "实习生", "entry_time", "2016-07-01", "quit_time", "2017-06-30", "job_description", "测试");
        MyResumeActivity resume = myResume();
        waitForRows(resume, R.id.id_activity_my_resume_work_info, 2);
        assertEquals("姓名:张小明\n性别:男\n生日:1995-06-18\n学历:本科\n工作年限:3年\n电话:13800000000\n"
                + "邮箱:xiaoming@example.com\n所在地:广东省深圳市南山区", text(resume, R.id.id_activity_my_resume_base_info));
        assertEquals("Java开发|深圳", text(resume, R.id.id_activity_my_resume_edit_job_intension_post) + "|"
                + text(resume, R.id.id_activity_my_resume_edit_job_intension_city));
        assertEquals("华南理工大学", row(resume, R.id.id_activity_my_resume_edu_listview, 0));
        assertEquals("门店点餐系统", row(resume, R.id.id_activity_my_resume_project_listview, 0));
        // Self description and skill evaluation sit in a section that stays hidden until the
        // expand control is tapped.
        View more = resume.findViewById(R.id.id_activity_my_resume_project_parent);
        assertEquals(View.GONE, more.getVisibility());
        click(resume, R.id.id_activity_my_resume_espense);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("做事踏实，沟通能力强。", text(resume, R.id.id_activity_my_resume_project_self_description));
        assertEquals("熟悉Java与Android开发。", text(resume, R.id.id_activity_my_resume_project_evaluate));

        // On my resume the right-hand title text opens the preview, which must show the same base
        // info, self description, evaluation and list rows.
        save(resume);
        PreviewResumeActivity preview = open(PreviewResumeActivity.class);
        waitForRows(preview, R.id.id_activity_my_resume_work_info, 2);
        for (int id : new int[]{R.id.id_activity_my_resume_base_info, R.id.id_activity_my_resume_project_self_description,
                R.id.id_activity_my_resume_project_evaluate}) {
            assertEquals(text(resume, id), text(preview, id));
        }
        // Row 1 is the entry added above, listed after the existing one.
        assertEquals("南山科技", row(preview, R.id.id_activity_my_resume_work_info, 1));
        assertEquals("华南理工大学", row(preview, R.id.id_activity_my_resume_edu_listview, 0));
        assertEquals("门店点餐系统", row(preview, R.id.id_activity_my_resume_project_listview, 0));
        assertTrue(text(preview, R.id.id_activity_preview_resume_intention).startsWith("求职类型：1\n"));
        int thumb = R.id.id_activity_my_resume_edit_base_img_thumb;
        // The thumbnail tag is the full URL of the stored head picture, and the preview must carry
        // the same one.
        assertEquals(BaseConfig.NEW_URLS + "/img/avatar_1.png", resume.findViewById(thumb).getTag());
        assertEquals(resume.findViewById(thumb).getTag(), preview.findViewById(thumb).getTag());
    }

    // ---- 4. head picture ----

    @Test
    public void aCameraPictureBecomesTheHeadPicture() throws Exception {
        MyResumeActivity resume = myResume();
        // The change-picture sheet's camera choice must start a capture intent whose output is a
        // content uri.
        click(resume, R.id.id_activity_my_resume_edit_base_change_thumb);
        tap("拍照");
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The camera writes its picture to the file behind the uri (the provider's "external" root).
        image(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())));
        // RESULT_OK with no data leads the screen to use the file written for the output uri and
        // upload it.
        shadowOf(resume).receiveResult(camera, Activity.RESULT_OK, null);
        headPictureUploaded(resume);
    }

    @Test
    public void anAlbumPictureBecomesTheHeadPictureAndAnEmptyPickChangesNothing() throws Exception {
        // Two pictures in the device's media store.
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // Each insert adds a media row whose DATA column holds a file path. Writing a real JPEG at
        // that path gives the album two readable pictures.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
            Uri photo = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            try (Cursor cursor = media.query(photo, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                cursor.moveToFirst();
                image(new File(cursor.getString(0)));
            }
        }
        MyResumeActivity resume = myResume();
        String before = headimg();

        // The first pass finishes with nothing chosen, and the head picture must stay the same.
        // The second pass picks one and uploads it.
        for (boolean choose : new boolean[]{false, true}) {
            click(resume, R.id.id_activity_my_resume_edit_base_change_thumb);
            tap("从相册中选取");
            ImageBucketChooseActivity buckets = open(ImageBucketChooseActivity.class);
            pick((ListView) buckets.findViewById(R.id.listview), 0);
            ImageChooseActivity images = open(ImageChooseActivity.class);
            AdapterView<?> grid = (AdapterView<?>) images.findViewById(R.id.gridview);
            assertEquals(2, grid.getAdapter().getCount());
            // With a limit of one, picking a second picture shows the limit toast, and the button
            // keeps reading 1 of 1.
            if (choose) {
                pick(grid, 1);
                pick(grid, 0);
                assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
            }
            assertEquals(choose ? "完成(1/1)" : "完成(0/1)", text(images, R.id.finish_btn));
            click(images, R.id.finish_btn);
            // The result travels back in two hops: from the image grid to the bucket list, then
            // from the bucket list to my resume.
            back(buckets, images);
            back(resume, buckets);
            if (!choose) assertEquals(before, headimg());
        }
        // Only the second pass uploads, so this checks the picture chosen there.
        headPictureUploaded(resume);
    }

    // ---- 5. base information ----

    @Test
    public void baseInfoIsEditedAndShownOnReturn() throws Exception {
        MyResumeActivity resume = myResume();
        click(resume, R.id.id_activity_my_resume_edit_base_info);
        ResumeBaseInfoActivity base = open(ResumeBaseInfoActivity.class);
        assertEquals("张小明", text(base, R.id.id_activity_resume_base_info_edit_name));
        type(base, R.id.id_activity_resume_base_info_edit_name, "张大明");
        click(base, R.id.id_activity_resume_base_info_education);
        // Education is picked on a separate list screen and returns through back. Row 6 is checked
        // by the label that lands in the field.
        DataSelectionActivity levels = open(DataSelectionActivity.class);
        pick(list(levels, R.id.id_activity_data_selection_list_view), 6);
        back(base, levels);
        assertEquals("硕士", text(base, R.id.id_activity_resume_base_info_education));
        save(base);
        // Back on my resume, the reloaded base info text must show the new name and level.
        back(resume, base);
        waitFor(() -> text(resume, R.id.id_activity_my_resume_base_info).startsWith("姓名:张大明\n性别:男\n生日:1995-06-18\n学历:硕士\n"));
    }

    // ---- 6. job intention ----

    @Test
    public void jobIntentionIsPickedSavedAndShownOnReturn() throws Exception {
        MyResumeActivity resume = myResume();
        click(resume, R.id.id_activity_my_resume_edit_job_intension);
        ResumeJobIntensionInfoActivity intension = open(ResumeJobIntensionInfoActivity.class);
        // Type, status and time are tapped by label in pop-ups. Post and city come from separate
        // list screens.
        click(intension, R.id.id_activity_resume_job_intension_info_type);
        tap("兼职");
        click(intension, R.id.id_activity_resume_job_intension_info_job_post);
        ExpectedJobListActivity jobs = open(ExpectedJobListActivity.class);
        // The post screen's first list has six groups. Picking group 1 fills the second list,
        // whose row 0 is the post chosen.
        waitForRows(jobs, R.id.id_activity_expected_joblist_one, 6);
        pick(list(jobs, R.id.id_activity_expected_joblist_one), 1);
        pick(list(jobs, R.id.id_activity_expected_joblist_two), 0);
        back(intension, jobs);
        click(intension, R.id.id_activity_resume_job_intension_info_job_city);
        CityActivity cities = open(CityActivity.class);
        // The city list gets its adapter only after its data arrives, so the test waits for one
        // before picking row 1.
        waitFor(() -> list(cities, R.id.id_activity_city_listview).getAdapter() != null);
        pick(list(cities, R.id.id_activity_city_listview), 1);
        back(intension, cities);
        click(intension, R.id.id_activity_resume_job_intension_info_job_status);
        tap("离职");
        click(intension, R.id.id_activity_resume_job_intension_info_job_time);
        tap("可立即上岗");
        save(intension);
        waitForToast("保存成功");
        back(resume, intension);
        waitFor(() -> text(resume, R.id.id_activity_my_resume_edit_job_intension_post).equals("销售代表"));
        // My resume shows the city name next to the type and post time values, while the server
        // keeps the post name and its id, the city id and the status.
        assertEquals("上海|2|1", text(resume, R.id.id_activity_my_resume_edit_job_intension_city) + "|"
                + text(resume, R.id.id_activity_my_resume_edit_job_intension_type) + "|"
                + text(resume, R.id.id_activity_my_resume_edit_job_intension_time));
        JSONObject saved = resume().getJSONObject("job_intension");
        assertEquals("销售代表|121|2|2", saved.getString("position") + "|" + saved.getString("position_id") + "|"
                + saved.getString("city_id") + "|" + saved.getString("job_status"));
        save(resume);
        PreviewResumeActivity preview = open(PreviewResumeActivity.class);
        // The preview shows the intention as lines of text. contains and endsWith check the post
        // line and the last two lines without fixing the lines between them.
        waitFor(() -> text(preview, R.id.id_activity_preview_resume_intention).contains("期望职位：销售代表\n"));
        assertTrue(text(preview, R.id.id_activity_preview_resume_intention).endsWith("期望城市：上海\n当前状态：2"));

        // reopened, the editor shows the post's name, and an untouched save keeps name and id
        click(resume, R.id.id_activity_my_resume_edit_job_intension);
        // Reopened, the editor shows the saved post name, and saving untouched must keep both that
        // name and its id.
        ResumeJobIntensionInfoActivity again = open(ResumeJobIntensionInfoActivity.class);
        assertEquals("销售代表", text(again, R.id.id_activity_resume_job_intension_info_job_post));
        save(again);
        back(resume, again);
        saved = resume().getJSONObject("job_intension");
        assertEquals("销售代表|121", saved.getString("position") + "|" + saved.getString("position_id"));
        waitFor(() -> text(resume, R.id.id_activity_my_resume_edit_job_intension_post).equals("销售代表"));
    }

    @Test
    public void savingWithoutPickingAgainKeepsTheStoredValues() throws Exception {
        signInAs(PHONE);
        // Stores a full job intention on the server, then saves each editor without touching a
        // field, so any value an editor does not resend would be lost.
        post("/App/Resume/edit_job_intension", "token", token, "resume_id", "1", "id", "1", "type", "2", "position", "Java开发",
                "position_id", "111", "salary", "8000-10000", "city", "深圳", "city_id", "4", "job_status", "2", "post_time", "1");
        MyResumeActivity resume = myResume();
        click(resume, R.id.id_activity_my_resume_edit_base_info);
        ResumeBaseInfoActivity base = open(ResumeBaseInfoActivity.class);
        save(base);
        back(resume, base);
        // An untouched base info save must keep the education level.
        assertEquals("本科", resume().getString("education"));

        click(resume, R.id.id_activity_my_resume_edit_job_intension);
        ResumeJobIntensionInfoActivity intension = open(ResumeJobIntensionInfoActivity.class);
        save(intension);
        back(resume, intension);
        JSONObject saved = resume().getJSONObject("job_intension");
        // Every intention field that was not picked again must keep its stored value.
        assertEquals("2|8000-10000|4|2|1", saved.getString("type") + "|" + saved.getString("salary") + "|"
                + saved.getString("city_id") + "|" + saved.getString("job_status") + "|" + saved.getString("post_time"));

        // The education editor likewise must keep the entry's level on an untouched save.
        click(resume, R.id.id_activity_my_resume_edit_educational_experience);
        ResumeEdukInfoActivity schools = open(ResumeEdukInfoActivity.class);
        waitForRows(schools, R.id.id_activity_resume_edu_info_list, 1);
        pick(list(schools, R.id.id_activity_resume_edu_info_list), 0);
        ResumeEditEduInfoActivity edit = open(ResumeEditEduInfoActivity.class);
        save(edit);
        back(schools, edit);
        assertEquals("本科", resume().getJSONArray("educationals").getJSONObject(0).getString("education"));
    }

    // ---- 7.-9. work, education and project lists ----

    @Test
    public void workEntriesAreListedAddedEditedAndDeleted() throws Exception {
        MyResumeActivity resume = myResume();
        // The second work entry is added on the server after my resume has loaded. The list screen
        // loads afresh, so it shows two rows.
        post("/App/Resume/edit_work_experience", "token", token, "resume_id", "1", "company_name", "南山科技");
        click(resume, R.id.id_activity_my_resume_edit_work_experience);
        ResumeWorkInfoActivity works = open(ResumeWorkInfoActivity.class);
        int list = R.id.id_activity_resume_work_info_list;
        waitForRows(works, list, 2);

        click(works, R.id.id_activity_resume_work_info_add);
        ResumeEditWorkInfoActivity add = open(ResumeEditWorkInfoActivity.class);
        // The editor for a new entry hides its delete button.
        assertEquals(View.GONE, add.findViewById(R.id.activity_resume_edit_work_info_btn_delete).getVisibility());
        type(add, R.id.activity_resume_edit_work_info_edt_buness_name, "福田物流");
        type(add, R.id.activity_resume_edit_work_info_edt_job_name, "司机");
        type(add, R.id.activity_resume_edit_work_info_edt_describe, "送货");
        date(add, R.id.activity_resume_edit_work_info_start_time, 2019, 7, 1);
        date(add, R.id.activity_resume_edit_work_info_stop_time, 2020, 6, 30);
        save(add);
        back(works, add);
        waitForRows(works, list, 3);
        // getShowTime joins the two picked dates, which shows the new entry went in as row 2 with
        // both dates.
        assertEquals("2019-07-01至2020-06-30", ((ResumeWorkInfoBean) list(works, list).getAdapter().getItem(2)).getShowTime());

        pick(list(works, list), 2);
        ResumeEditWorkInfoActivity edit = open(ResumeEditWorkInfoActivity.class);
        assertEquals("司机", text(edit, R.id.activity_resume_edit_work_info_edt_job_name));
        type(edit, R.id.activity_resume_edit_work_info_edt_buness_name, "罗湖物流");
        save(edit);
        back(works, edit);
        // The edited entry keeps its place as row 2.
        waitFor(() -> row(works, list, 2).equals("罗湖物流"));

        // Deleting row 0 leaves the server-added entry as the new row 0, and deleteAll then
        // removes the rest through their editors.
        pick(list(works, list), 0);
        ResumeEditWorkInfoActivity delete = open(ResumeEditWorkInfoActivity.class);
        click(delete, R.id.activity_resume_edit_work_info_btn_delete);
        waitForToast("删除成功");
        back(works, delete);
        waitForRows(works, list, 2);
        assertEquals("南山科技", row(works, list, 0));
        deleteAll(works, list, ResumeEditWorkInfoActivity.class, R.id.activity_resume_edit_work_info_btn_delete);
    }

    @Test
    public void deletingAnEntryAlreadyGoneShowsTheMessageAndStays() throws Exception {
        myResume();
        // myResume signs in, and the work list is then started directly rather than through my
        // resume.
        ResumeWorkInfoActivity works = start(ResumeWorkInfoActivity.class);
        waitForRows(works, R.id.id_activity_resume_work_info_list, 1);
        pick(list(works, R.id.id_activity_resume_work_info_list), 0);
        ResumeEditWorkInfoActivity delete = open(ResumeEditWorkInfoActivity.class);
        // Entry 1 is deleted on the server while its editor is open. The editor's own delete then
        // gets the server's not-found toast and must not finish.
        post("/App/Resume/delete_work_experience", "token", token, "id", "1");
        click(delete, R.id.activity_resume_edit_work_info_btn_delete);
        waitForToast("记录不存在");
        assertFalse(delete.isFinishing());
    }

    @Test
    public void educationEntriesAreListedAddedEditedAndDeleted() throws Exception {
        MyResumeActivity resume = myResume();
        click(resume, R.id.id_activity_my_resume_edit_educational_experience);
        ResumeEdukInfoActivity schools = open(ResumeEdukInfoActivity.class);
        int list = R.id.id_activity_resume_edu_info_list;
        waitForRows(schools, list, 1);

        click(schools, R.id.id_activity_resume_edu_info_add);
        ResumeEditEduInfoActivity add = open(ResumeEditEduInfoActivity.class);
        type(add, R.id.id_activity_resume_edit_edu_info_name, "深圳大学");
        type(add, R.id.id_activity_resume_edit_edu_info_major, "软件工程");
        click(add, R.id.id_activity_resume_edit_edu_info_education);
        DataSelectionActivity levels = open(DataSelectionActivity.class);
        // The same level row 6 again. For education rows the bean's description field holds the
        // level, which is what the assert reads.
        pick(list(levels, R.id.id_activity_data_selection_list_view), 6);
        back(add, levels);
        date(add, R.id.id_activity_resume_edit_edu_info_time, 2020, 6, 30);
        save(add);
        back(schools, add);
        waitForRows(schools, list, 2);
        assertEquals("硕士", ((ResumeWorkInfoBean) list(schools, list).getAdapter().getItem(1)).getJob_description());

        // Editing an entry sends the resume it belongs to.
        pick(list(schools, list), 1);
        // Editing the new school must change the name shown in row 1.
        ResumeEditEduInfoActivity edit = open(ResumeEditEduInfoActivity.class);
        assertEquals("深圳大学", text(edit, R.id.id_activity_resume_edit_edu_info_name));
        type(edit, R.id.id_activity_resume_edit_edu_info_name, "南方科技大学");
        save(edit);
        back(schools, edit);
        waitFor(() -> row(schools, list, 1).equals("南方科技大学"));

        // Deleting row 0, the original school, leaves the edited one as the only education on the
        // server.
        pick(list(schools, list), 0);
        ResumeEditEduInfoActivity delete = open(ResumeEditEduInfoActivity.class);
        click(delete, R.id.id_activity_resume_edit_edu_btn_delete);
        back(schools, delete);
        waitForRows(schools, list, 1);
        assertEquals("南方科技大学", resume().getJSONArray("educationals").getJSONObject(0).getString("school_name"));
        deleteAll(schools, list, ResumeEditEduInfoActivity.class, R.id.id_activity_resume_edit_edu_btn_delete);

        // my resume, loaded again after another edit, shows none either
        click(resume, R.id.id_activity_my_resume_edit_base_info);
        // An untouched base info save makes my resume reload, and with no education left its
        // education list must show no rows.
        ResumeBaseInfoActivity base = open(ResumeBaseInfoActivity.class);
        save(base);
        back(resume, base);
        waitForRows(resume, R.id.id_activity_my_resume_edu_listview, 0);
    }

    @Test
    public void projectEntriesAreListedAddedEditedAndDeleted() throws Exception {
        MyResumeActivity resume = myResume();
        // Projects sit in the collapsed section, so it is expanded before the edit control is
        // tapped.
        click(resume, R.id.id_activity_my_resume_espense);
        click(resume, R.id.id_activity_my_resume_edit_project_experience);
        ResumeProjectExpericenceActivity projects = open(ResumeProjectExpericenceActivity.class);
        int list = R.id.id_activity_resume_project_expericence_listview;
        waitForRows(projects, list, 1);

        click(projects, R.id.id_activity_resume_project_expericence_add);
        ResumeEditProjectExpericenceActivity add = open(ResumeEditProjectExpericenceActivity.class);
        type(add, R.id.id_activity_resume_edit_project_expericence_job, "仓储系统");
        type(add, R.id.id_activity_resume_edit_project_expericence_describe, "入库模块");
        date(add, R.id.id_activity_resume_edit_project_expericence_start_time, 2019, 1, 1);
        date(add, R.id.id_activity_resume_edit_project_expericence_stop_time, 2019, 5, 31);
        save(add);
        back(projects, add);
        waitForRows(projects, list, 2);
        // As with work entries, the shown time joins the two picked dates for the new row 1.
        assertEquals("2019-01-01至2019-05-31", ((ResumeWorkInfoBean) list(projects, list).getAdapter().getItem(1)).getShowTime());

        pick(list(projects, list), 1);
        ResumeEditProjectExpericenceActivity edit = open(ResumeEditProjectExpericenceActivity.class);
        type(edit, R.id.id_activity_resume_edit_project_expericence_job, "仓储系统二期");
        save(edit);
        back(projects, edit);
        waitFor(() -> row(projects, list, 1).equals("仓储系统二期"));

        pick(list(projects, list), 0);
        ResumeEditProjectExpericenceActivity delete = open(ResumeEditProjectExpericenceActivity.class);
        click(delete, R.id.id_activity_resume_edit_project_expericence_btn_delete);
        waitForToast("删除成功");
        back(projects, delete);
        waitForRows(projects, list, 1);
        assertEquals("仓储系统二期", resume().getJSONArray("projects").getJSONObject(0).getString("project_name"));
        // Deleting a project must leave the skill evaluation stored on the resume unchanged.
        assertEquals("熟悉Java与Android开发。", resume().getString("evaluate"));
        deleteAll(projects, list, ResumeEditProjectExpericenceActivity.class, R.id.id_activity_resume_edit_project_expericence_btn_delete);
    }

    // ---- 10. self description and skill evaluation ----

    @Test
    public void selfDescriptionAndSkillEvaluationAreSavedAndShown() throws Exception {
        MyResumeActivity resume = myResume();
        click(resume, R.id.id_activity_my_resume_espense);
        click(resume, R.id.id_activity_my_resume_edit_self_description);
        ResumeSelfActivity self = open(ResumeSelfActivity.class);
        // The editor opens with the stored self description already filled in.
        assertEquals("做事踏实，沟通能力强。", text(self, R.id.id_activity_resume_self_assessment_describe));
        type(self, R.id.id_activity_resume_self_assessment_describe, "乐于学习。");
        save(self);
        back(resume, self);
        waitFor(() -> text(resume, R.id.id_activity_my_resume_project_self_description).equals("乐于学习。"));

        click(resume, R.id.id_activity_my_resume_edit_skill_assessment);
        ResumeSkillAssessmentActivity skill = open(ResumeSkillAssessmentActivity.class);
        type(skill, R.id.id_activity_resume_skill_assessment_evaluate, "熟悉Kotlin。");
        save(skill);
        back(resume, skill);
        waitFor(() -> text(resume, R.id.id_activity_my_resume_project_evaluate).equals("熟悉Kotlin。"));
        // Saving the evaluation must not change the project entries, so the one already on the
        // server remains.
        assertEquals(1, resume().getJSONArray("projects").length());
    }

    @Test
    public void selfDescriptionAndSkillEditorsWaitForTheResume() throws Exception {
        signInAs(PHONE);
        // With the server stopped, the resume never loads.
        server.stop();
        MyResumeActivity resume = start(MyResumeActivity.class);
        // The first intent started is the runtime permission request, which leaves the queue empty
        // for the check below.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        click(resume, R.id.id_activity_my_resume_edit_self_description);
        click(resume, R.id.id_activity_my_resume_edit_skill_assessment);
        // Both editors need a loaded resume, so without one neither tap starts a screen.
        assertEquals(null, nextStarted());
    }

    // ---- 11. image viewer ----

    @Test
    public void theImageViewerPagesThroughThePicturesGiven() {
        // Three relative paths, opened at position 1, so the 1-based counter reads 2/3. Turning to
        // position 2 makes it 3/3.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("/img/a.png", "/img/b.png", "/img/c.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailAct.class)
                .putStringArrayListExtra("img_url", urls).putExtra("position", 1);
        ImageDetailAct viewer = start(ImageDetailAct.class, intent);
        MViewPager pager = (MViewPager) viewer.findViewById(R.id.my_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("2/3", text(viewer, R.id.my_view_tv));
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", text(viewer, R.id.my_view_tv));
        // The pager keeps several pages as children. The page on screen is found by its image tag,
        // the full URL of the third path.
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.div_main);
            if ((BaseConfig.NEW_URLS + "/img/c.png").equals(image.getTag())) shown = pager.getChildAt(i);
        }
        // The close control on the shown page finishes the viewer.
        shown.findViewById(R.id.iv_toolbarNull).performClick();
        assertTrue(viewer.isFinishing());

        // With only one picture, the counter is hidden.
        intent.putStringArrayListExtra("img_url", new ArrayList<>(urls.subList(0, 1))).putExtra("position", 0);
        assertEquals(View.GONE, start(ImageDetailAct.class, intent).findViewById(R.id.my_view_tv).getVisibility());
    }

    // ---- 12. date wheel ----

    @Test
    public void theWheelReturnsThePickedItemAndCancelReturnsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WheelSelectDateActivity.class)
                .putStringArrayListExtra("data", new ArrayList<>(Arrays.asList("北京", "上海", "广州")))
                .putStringArrayListExtra("id", new ArrayList<>(Arrays.asList("1", "2", "3")));
        WheelSelectDateActivity wheel = start(WheelSelectDateActivity.class, intent);
        WheelView view = (WheelView) wheel.findViewById(R.id.id_activity_wheel_select_date_whee_data);
        // A slow drag up by one row, then the wheel settles on the next item.
        float row = 40 * view.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 100, moves up by one row over a second and lifts after two
        // seconds. That is slow enough for the wheel to settle on the next row rather than fling
        // past it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 100 - row, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 100 - row, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // computeScroll completes the wheel's pending scroll, so getCurrentItem reports the
        // settled row: 1, the second of items 0 to 2.
        view.computeScroll();
        assertEquals(1, view.getCurrentItem());
        // Confirming finishes the screen with the picked label and the id at the same index of the
        // id list.
        click(wheel, R.id.id_activity_wheel_select_date_timerSearch_te);
        assertTrue(wheel.isFinishing());
        Intent result = shadowOf(wheel).getResultIntent();
        assertEquals("上海|2", result.getStringExtra("data") + "|" + result.getStringExtra("id"));

        WheelSelectDateActivity cancelled = start(WheelSelectDateActivity.class, intent);
        click(cancelled, R.id.id_activity_wheel_select_date_timerSearch_cencel);
        // Cancelling still finishes with a result intent, but its data extra is empty rather than
        // a label.
        assertEquals("", shadowOf(cancelled).getResultIntent().getStringExtra("data"));
    }
}
