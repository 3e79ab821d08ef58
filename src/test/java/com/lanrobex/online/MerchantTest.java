/*
 * Walks the merchant side of the app screen by screen. Most tests sign in first, open the merchant
 * home, and move on by following the intent each screen starts. follow checks that intent's class
 * and starts it, and fromMe combines tab opening, tapping a Me entry and follow. fragment finds
 * attached fragments by type. Screens started for a result are started by hand from the caught
 * intent. Their result code and intent are then fed back with receiveResult, which is how the
 * posting chain and the image pickers pass data down to the screens that asked.
 */
package com.lanrobex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.activity.BillDetailActivity;
import com.lanrobex.online.activity.LoadingActivity;
import com.lanrobex.online.activity.LoginActivity;
import com.lanrobex.online.activity.SettingActivity;
import com.lanrobex.online.activity.SwitchModelActivity;
import com.lanrobex.online.activity.SystemMessageActivity;
import com.lanrobex.online.activity.merchant.*;
import com.lanrobex.online.activity.merchant.fragment.*;
import com.lanrobex.online.activity.tools_activity.ImageBucketChooseActivity;
import com.lanrobex.online.activity.tools_activity.ImageChooseActivity;
import com.lanrobex.online.activity.tools_activity.WebActivity;
import com.lanrobex.online.adapter.Home_Adapter;
import com.lanrobex.online.bean.ImageItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The merchant side, from Mt_MainActivity's intent. */
public class MerchantTest extends AppTestBase {

    /**
     * Returns the first attached fragment of the given type, or null if none is attached; tests
     * look fragments up only after at least one waitFor pass.
     */
    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Yields null when nothing was started, so comparing it with a class name fails the assertion
     * instead of throwing.
     */
    private static String nextName() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Starts the screen the app just asked for, from the app's own intent. */
    private static <T extends Activity> T follow(Class<T> type) {
        // Fails when the app started a different screen than expected; a null intent ends in a
        // NullPointerException instead.
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Signs in, opens the Me tab of the merchant home and taps one of its entries. */
    private <T extends Activity> T fromMe(int entry, Class<T> type) throws Exception {
        Mt_MainActivity main = openTab(R.id.mt_activity_main_persion);
        fragment(main, PersionFragment.class).getView().findViewById(entry).performClick();
        return follow(type);
    }

    /**
     * Builds the row through the adapter, so the row need not be laid out on screen; both position
     * and id are i.
     */
    private static void clickRow(AbsListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /**
     * Clicks only the first view whose text matches; found.get(0) throws if no view shows that
     * text.
     */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Looks in the newest dialog, such as the option sheet that appears after tapping a button.
     */
    private static void clickSheet(String item) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    private static void clickRight(Activity activity) {
        click(activity, R.id.id_title_layout_right_text);
    }

    @Test
    public void launcherEntryStartsMerchantHomeWithAllCandidateRows() throws Exception {
        signIn();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(R.class.getPackage().getName());
        Intent merchant = null;
        // Keeps the last launcher entry that is not LoadingActivity; merchant stays null if there
        // is no such entry.
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (!entry.activityInfo.name.equals(LoadingActivity.class.getName())) {
                merchant = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            }
        }
        Mt_MainActivity main = start(Mt_MainActivity.class, merchant);
        ListView list = fragment(main, HomeFragment.class).getView().findViewById(R.id.id_mt_fragment_home_listview);
        // Both counts must reach 10, so the rows are laid out and not just held by the adapter.
        waitFor(() -> list.getAdapter().getCount() == 10 && list.getChildCount() == 10);
    }

    @Test
    public void tabsAddEachFragmentOnceAndKeepIt() throws Exception {
        signIn();
        Mt_MainActivity main = start(Mt_MainActivity.class);
        // An always-true condition, used as a pause before the fragment lookups that follow.
        waitFor(() -> true);
        HomeFragment home = fragment(main, HomeFragment.class);
        assertNotNull(home);
        // Only the home fragment exists before any tab is tapped.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        // Position comes twice: the second visit must not add a fifth fragment.
        int[] tabs = {R.id.mt_activity_main_position, R.id.mt_activity_main_message, R.id.mt_activity_main_persion,
                R.id.mt_activity_main_home, R.id.mt_activity_main_position};
        for (int tab : tabs) {
            click(main, tab);
            waitFor(() -> true);
        }
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        assertEquals(4, all.size());
        // The same home instance is still attached, so tabs keep their fragments rather than
        // rebuilding them.
        assertSame(home, fragment(main, HomeFragment.class));
        PositionFragment position = fragment(main, PositionFragment.class);
        // After the last tap, only the position fragment is showing and every other one is hidden.
        for (Fragment f : all) {
            assertEquals(f == position, !f.isHidden());
        }
        // The selected tab's label takes colorTheme and the others text_color_nal.
        assertEquals(main.getResources().getColor(R.color.colorTheme),
                ((TextView) main.findViewById(R.id.id_mt_activity_main_position_tv)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.text_color_nal),
                ((TextView) main.findViewById(R.id.id_mt_activity_main_home_tv)).getCurrentTextColor());
        // Tapping the tab already shown leaves its fragment visible.
        click(main, R.id.mt_activity_main_position);
        waitFor(() -> true);
        assertFalse(position.isHidden());
        click(main, R.id.id_mt_activity_main_post);
        assertEquals(Mt_PostOneActivity.class.getName(), nextName());
    }

    @Test
    public void homeOpensSearchResumeInvitationAndWebLink() throws Exception {
        // The sign-in token is kept for the direct API call further down.
        String token = signIn().getString("token");
        Mt_MainActivity main = start(Mt_MainActivity.class);
        waitFor(() -> true);
        HomeFragment home = fragment(main, HomeFragment.class);
        home.getView().findViewById(R.id.id_fragment_title_search_parent).performClick();
        assertEquals(Mt_SearchActivity.class.getName(), nextName());

        ViewGroup banner = home.getView().findViewById(R.id.id_mt_fragment_home_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The first banner page opens the web screen with a "url" extra that begins with "http".
        pager.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http"));

        ListView list = home.getView().findViewById(R.id.id_mt_fragment_home_listview);
        assertEquals(10, list.getAdapter().getCount());
        clickRow(list, 3);
        // Held back until after the post below, so the resume screen loads with the new work entry
        // already stored.
        Intent toResume = nextStarted();
        post("/App/Resume/edit_work_experience", "token", token, "resume_id", "1", "company_name", "南山科技", "position", "测试",
                "entry_time", "2019-07-01", "quit_time", "2020-01-01", "job_description", "测试工作");
        Mt_ResumeDetailActivity resume = start(Mt_ResumeDetailActivity.class, toResume);
        TextView base = resume.findViewById(R.id.id_activity_my_resume_base_info);
        waitFor(() -> base.getText().toString().contains("姓名:张小明"));
        // Two work entries are expected after adding one, so resume 1 starts this test with one
        // entry.
        assertEquals(2, ((ListView) resume.findViewById(R.id.id_activity_my_resume_work_info)).getAdapter().getCount());
        click(resume, R.id.id_mt_activity_resume_detail_btn_right);
        // The right-hand button opens an option sheet, and one item of it leads to the interview
        // invitation screen.
        clickSheet("邀请面试");
        follow(Mt_InvitingInterviewActivity.class);
    }

    /**
     * Signs in, opens the merchant home and switches to the given tab.
     */
    private Mt_MainActivity openTab(int tab) throws Exception {
        signIn();
        Mt_MainActivity main = start(Mt_MainActivity.class);
        click(main, tab);
        waitFor(() -> true);
        return main;
    }

    @Test
    public void positionsOpenDetailChangeAndPostingChain() throws Exception {
        Mt_MainActivity main = openTab(R.id.mt_activity_main_position);
        View tab = fragment(main, PositionFragment.class).getView();
        ListView list = tab.findViewById(R.id.id_mt_fragment_persion_listview);
        assertEquals(10, list.getAdapter().getCount());
        clickRow(list, 2);
        Mt_PositionDetailActivity detail = follow(Mt_PositionDetailActivity.class);
        click(detail, R.id.id_mt_activity_position_detail_change_btn);
        // The change screen is asked for with a result, so its intent is caught and started by
        // hand.
        Intent change = shadowOf(detail).getNextStartedActivityForResult().intent;
        Mt_ChangePostActivity changePost = start(Mt_ChangePostActivity.class, change);
        // Saving through the right-hand title text shows a toast and closes the screen.
        clickRight(changePost);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(changePost.isFinishing());

        tab.findViewById(R.id.id_fragment_position_post).performClick();
        Mt_PostOneActivity one = follow(Mt_PostOneActivity.class);
        // Posting takes three screens, each started for a result from the one before.
        click(one, R.id.id_mt_activity_post_one_next);
        Intent toTwo = shadowOf(one).getNextStartedActivityForResult().intent;
        Mt_PostTwoActivity two = start(Mt_PostTwoActivity.class, toTwo);
        click(two, R.id.id_mt_activity_post_two_next);
        Intent toThree = shadowOf(two).getNextStartedActivityForResult().intent;
        Mt_PostThreeActivity three = start(Mt_PostThreeActivity.class, toThree);
        click(three, R.id.id_mt_activity_post_three_commit);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Step three closes with code 957. Fed back to step two, that code closes it too, and step
        // two's own code is then handed to step one, which also closes with 957.
        assertEquals(957, shadowOf(three).getResultCode());
        shadowOf(two).receiveResult(toThree, 957, null);
        assertTrue(two.isFinishing());
        shadowOf(one).receiveResult(toTwo, shadowOf(two).getResultCode(), null);
        assertTrue(one.isFinishing());
        assertEquals(957, shadowOf(one).getResultCode());
    }

    @Test
    public void postingStepsStayOpenWhenTheNextStepIsLeftWithoutPosting() {
        Mt_PostOneActivity one = start(Mt_PostOneActivity.class);
        click(one, R.id.id_mt_activity_post_one_next);
        Intent toTwo = shadowOf(one).getNextStartedActivityForResult().intent;
        Mt_PostTwoActivity two = start(Mt_PostTwoActivity.class, toTwo);
        click(two, R.id.id_mt_activity_post_two_next);
        Intent toThree = shadowOf(two).getNextStartedActivityForResult().intent;
        // Cancelled results reach both steps, and neither one closes.
        shadowOf(two).receiveResult(toThree, Activity.RESULT_CANCELED, null);
        shadowOf(one).receiveResult(toTwo, Activity.RESULT_CANCELED, null);
        assertFalse(two.isFinishing());
        assertFalse(one.isFinishing());
    }

    @Test
    public void benefitTagsToggleOnEachTap() {
        // Flows and screens are paired by index, one check for the change screen and one for step
        // three.
        int[] flows = {R.id.id_mt_activity_change_post_flow, R.id.id_mt_activity_post_three_flow};
        Activity[] screens = {start(Mt_ChangePostActivity.class), start(Mt_PostThreeActivity.class)};
        for (int i = 0; i < 2; i++) {
            // Takes the second tag, at index 1, in each screen's flow.
            TextView tag = (TextView) ((ViewGroup) screens[i].findViewById(flows[i])).getChildAt(1);
            int grey = screens[i].getResources().getColor(R.color.text_color97);
            // A tag starts grey, turns theme-coloured on one tap, and returns to grey on the next.
            assertEquals(grey, tag.getCurrentTextColor());
            tag.performClick();
            assertEquals(screens[i].getResources().getColor(R.color.colorTheme), tag.getCurrentTextColor());
            tag.performClick();
            assertEquals(grey, tag.getCurrentTextColor());
        }
    }

    @Test
    public void messagesShowTheLatestSystemMessageAndOpenTheList() throws Exception {
        Mt_MainActivity main = openTab(R.id.mt_activity_main_message);
        View tab = fragment(main, MessageFragment.class).getView();
        ListView list = tab.findViewById(R.id.id_fragment_message_list_view1);
        // Waits until the newest system message has loaded into the first row.
        waitFor(() -> rowText(list, R.id.id_item_system_message_content).startsWith("在线客服兼职周薪"));
        assertEquals("2018-04-22 18:00", rowText(list, R.id.id_item_system_message_time));
        assertEquals(1, list.getAdapter().getCount());
        clickRow(list, 0);
        assertEquals(SystemMessageActivity.class.getName(), nextName());
    }

    /**
     * Always reads row 0 of the list.
     */
    private static String rowText(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutMerchantScreensGoToLogin() {
        // Without sign-in the resume screen closes at once and opens login. The merchant home
        // opens and only closes when the message tab is tapped.
        Mt_ResumeDetailActivity resume = start(Mt_ResumeDetailActivity.class);
        waitFor(resume::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextName());
        Mt_MainActivity main = start(Mt_MainActivity.class);
        click(main, R.id.mt_activity_main_message);
        waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextName());
    }

    @Test
    public void everyMeEntryOpensItsScreen() throws Exception {
        Mt_MainActivity main = openTab(R.id.mt_activity_main_persion);
        View tab = fragment(main, PersionFragment.class).getView();
        // ids and screens are paired by index, and each tap must start exactly the screen at that
        // index.
        int[] ids = {R.id.id_mt_fragment_persion_yuangong, R.id.id_mt_fragment_persion_xinzijiesuan,
                R.id.id_mt_fragment_persion_chongzhi, R.id.id_mt_fragment_persion_renzheng,
                R.id.id_mt_fragment_persion_setting, R.id.id_mt_fragment_persion_wallet};
        List<Class<? extends Activity>> screens = List.of(Mt_StaffAcitiviy.class, Mt_SalarySettlementActivity.class, Mt_RechargeActivity.class,
                Mt_AuthActivity.class, SettingActivity.class, Mt_WalletActivity.class);
        for (int i = 0; i < ids.length; i++) {
            tab.findViewById(ids[i]).performClick();
            follow(screens.get(i));
        }
        // Each candidate entry opens the candidate screen on the pager page that matches its index
        // here, 0 to 4.
        int[] candidates = {R.id.id_mt_fragment_persion_all, R.id.id_mt_fragment_persion_shaixuan,
                R.id.id_mt_fragment_persion_goutong, R.id.id_mt_fragment_persion_yaoqing,
                R.id.id_mt_fragment_persion_buheshi};
        for (int i = 0; i < candidates.length; i++) {
            tab.findViewById(candidates[i]).performClick();
            ViewPager pager = follow(Mt_CandidateActivity.class).findViewById(R.id.id_activity_delivery_viewpager);
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void staffListOpensDetail() throws Exception {
        Mt_StaffAcitiviy staff = fromMe(R.id.id_mt_fragment_persion_yuangong, Mt_StaffAcitiviy.class);
        ListView list = staff.findViewById(R.id.id_mt_acitiviy_staff_listview);
        // The staff list holds five rows.
        assertEquals(5, list.getAdapter().getCount());
        clickRow(list, 1);
        follow(Mt_StaffDetailActivity.class);
    }

    @Test
    public void candidatesOpenOnTheTabAskedForAndLeadToResumes() throws Exception {
        // This entry is index 3 in the candidate array above, so page 3 is the one to check.
        Mt_CandidateActivity candidates = fromMe(R.id.id_mt_fragment_persion_yaoqing, Mt_CandidateActivity.class);
        ViewPager pager = candidates.findViewById(R.id.id_activity_delivery_viewpager);
        waitFor(() -> true);
        // The pager's fragments are read through Home_Adapter, which gives the fragment for a
        // page.
        Mt_CandidateFragment shown = (Mt_CandidateFragment) ((Home_Adapter) pager.getAdapter()).getItem(3);
        ListView list = shown.getView().findViewById(R.id.id_mt_fragment_candiate_listview);
        assertEquals(10, list.getAdapter().getCount());
        clickRow(list, 4);
        assertEquals(Mt_ResumeDetailActivity.class.getName(), nextName());
        // The candidate screen's right-hand title text opens the list of candidates already
        // viewed.
        clickRight(candidates);
        MtMySeeCandidateActivity seen = follow(MtMySeeCandidateActivity.class);
        ListView seenList = seen.findViewById(R.id.id_mt_activity_my_see_candidate_listview);
        assertEquals(10, seenList.getAdapter().getCount());
        clickRow(seenList, 0);
        assertEquals(Mt_ResumeDetailActivity.class.getName(), nextName());
    }

    @Test
    public void salarySettlementChainEndsOnMerchantHome() throws Exception {
        Mt_SalarySettlementActivity settlement = fromMe(R.id.id_mt_fragment_persion_xinzijiesuan,
                Mt_SalarySettlementActivity.class);
        waitFor(() -> true);
        ViewPager pager = settlement.findViewById(R.id.id_activity_delivery_viewpager);
        // Two pages; fragment() returns the first attached settlement fragment, which this test
        // takes as the one listing rows.
        assertEquals(2, pager.getAdapter().getCount());
        Mt_SalarySettlementFragment pending = fragment(settlement, Mt_SalarySettlementFragment.class);
        ListView list = pending.getView().findViewById(R.id.id_mt_fragment_salary_settlement_listview);
        assertEquals(10, list.getAdapter().getCount());
        clickRow(list, 0);
        // Detail, then submit, then the pay-success screen. Its right-hand text opens the merchant
        // home and closes the success screen.
        click(follow(Mt_SalarySettlementDetailActivity.class), R.id.id_mt_activity_salary_settlement_detail_btn);
        click(follow(Mt_SalarySettlementSubActivity.class), R.id.id_mt_activity_salary_settlement_sub_coommit);
        Mt_SalarySettlementPaySuccesActivity done = follow(Mt_SalarySettlementPaySuccesActivity.class);
        clickRight(done);
        assertEquals(Mt_MainActivity.class.getName(), nextName());
        assertTrue(done.isFinishing());
    }

    @Test
    public void rechargeShowsThePaymentListAndCloses() throws Exception {
        Mt_RechargeActivity recharge = fromMe(R.id.id_mt_fragment_persion_chongzhi, Mt_RechargeActivity.class);
        click(recharge, R.id.id_mt_activity_recharge_recharge);
        // Recharging shows a dialog, and its close view dismisses it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lly_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void authPictureFromAlbumThenSubmit() throws Exception {
        Mt_AuthActivity auth = fromMe(R.id.id_mt_fragment_persion_renzheng, Mt_AuthActivity.class);
        click(auth, R.id.id_mt_activity_auth_license);
        clickSheet("从相册中选取");
        Intent album = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(ImageBucketChooseActivity.class.getName(), album.getComponent().getClassName());
        // The album picker is asked for at most one image.
        assertEquals(1, album.getIntExtra("can_add_image_size", 0));
        // Two made-up images with ids "0" and "1", handed straight to the grid picker in place of
        // the bucket chooser.
        ArrayList<ImageItem> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            item.imageId = "" + i;
            item.sourcePath = "/sdcard/DCIM/licence" + i + ".jpg";
            pictures.add(item);
        }
        Intent grid = new Intent(auth, ImageChooseActivity.class).putExtra("image_list", pictures)
                .putExtra("can_add_image_size", 1);
        ImageChooseActivity choose = start(ImageChooseActivity.class, grid);
        // Picks the second image, licence1.jpg.
        clickRow(choose.findViewById(R.id.gridview), 1);
        click(choose, R.id.finish_btn);
        assertEquals(200, shadowOf(choose).getResultCode());
        shadowOf(auth).receiveResult(album, 300, shadowOf(choose).getResultIntent());
        assertEquals("file:///sdcard/DCIM/licence1.jpg", auth.findViewById(R.id.id_mt_activity_auth_license).getTag());
        // Submitting from the right-hand title text opens the examine screen.
        clickRight(auth);
        follow(Mt_AuthExamineActivity.class);
    }

    @Test
    public void authPictureFromCamera() {
        Mt_AuthActivity auth = start(Mt_AuthActivity.class);
        click(auth, R.id.id_mt_activity_auth_license);
        clickSheet("拍照");
        // The camera request carries an output Uri from the app's file provider.
        Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lanrobex.online.android.fileprovider", output.getAuthority());
        // The result carries no data. The shown tag still ends with the output Uri's last segment,
        // so the image comes from the file the camera was told to write.
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, null);
        Object shown = auth.findViewById(R.id.id_mt_activity_auth_license).getTag();
        assertTrue(shown.toString().endsWith(output.getLastPathSegment()));
    }

    @Test
    public void authAlbumLeftWithNothingPickedKeepsThePlaceholder() {
        Mt_AuthActivity auth = start(Mt_AuthActivity.class);
        click(auth, R.id.id_mt_activity_auth_license);
        clickSheet("从相册中选取");
        Intent album = shadowOf(auth).getNextStartedActivityForResult().intent;
        // Started with no image list, so finishing returns with nothing picked and the licence tag
        // stays null.
        ImageChooseActivity choose = start(ImageChooseActivity.class);
        click(choose, R.id.finish_btn);
        shadowOf(auth).receiveResult(album, 300, shadowOf(choose).getResultIntent());
        assertEquals(null, auth.findViewById(R.id.id_mt_activity_auth_license).getTag());
    }

    @Test
    public void authInfoShowsItsScreen() {
        Mt_AuthInfoActivity info = start(Mt_AuthInfoActivity.class);
        assertEquals("企业认证", ((TextView) info.findViewById(R.id.id_title_layout_text)).getText().toString());
    }

    @Test
    public void walletOpensBillsByTabAndRecharge() throws Exception {
        Mt_WalletActivity wallet = fromMe(R.id.id_mt_fragment_persion_wallet, Mt_WalletActivity.class);
        click(wallet, R.id.id_mt_activity_wallet_recharge);
        assertEquals(Mt_RechargeActivity.class.getName(), nextName());
        clickRight(wallet);
        Mt_BillActivity bills = follow(Mt_BillActivity.class);
        ViewPager pager = bills.findViewById(R.id.id_mt_activity_bill_viewpager);
        // Expected bill counts for the three tabs, by index.
        int[] counts = {4, 3, 1};
        ListView list = null;
        for (int i = 0; i < 3; i++) {
            // Each tab's fragment is taken from the adapter, then its page is selected, and the
            // test waits for its view.
            Fragment tab = ((Home_Adapter) pager.getAdapter()).getItem(i);
            pager.setCurrentItem(i);
            waitFor(() -> tab.getView() != null);
            // list keeps the last tab's ListView for the row tap after the loop.
            ListView shown = list = tab.getView().findViewById(R.id.id_fragment_bill_listview);
            // A local copy for the lambda, which can capture only effectively final values.
            int expected = counts[i];
            waitFor(() -> shown.getAdapter().getCount() == expected);
            // The empty view stays hidden on every tab, since each one has rows.
            assertEquals(View.GONE, tab.getView().findViewById(R.id.id_entry_view).getVisibility());
        }
        // The first row of the last tab opens bill detail with id "3".
        clickRow(list, 0);
        Intent detail = nextStarted();
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("id"));
    }

    @Test
    public void switchModelShowsItsScreen() {
        // Opened without signing in; only the title text is checked.
        SwitchModelActivity screen = start(SwitchModelActivity.class);
        assertEquals("切换身份", ((TextView) screen.findViewById(R.id.id_title_layout_text)).getText().toString());
    }
}
