/*
 * Robolectric tests drive the salary screens (withdrawing, Alipay and WeChat binding, bank cards,
 * bills, hired and completed work) and check each result twice: on screen and through direct posts
 * to the server object from AppTestBase. Every test first sets token, by calling signIn directly
 * or through personalPage, elevenBills or work, because bindInfo, withdraw, work and the direct
 * posts all send it. Starting an activity only records its intent, so tests read the intent with
 * nextStarted or clicked and start the target themselves with start, usually through open.
 * Activity results are fed back by hand with receiveResult, which makes the caller reload.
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
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.lanrobex.online.activity.AddBankCardActivity;
import com.lanrobex.online.activity.BankCarActivity;
import com.lanrobex.online.activity.BillActivity;
import com.lanrobex.online.activity.BillDetailActivity;
import com.lanrobex.online.activity.BindingAlpayActivity;
import com.lanrobex.online.activity.BindingWeChatActivity;
import com.lanrobex.online.activity.EmploymentDetailActivity;
import com.lanrobex.online.activity.HaveBeenHiredActivity;
import com.lanrobex.online.activity.MainActivity;
import com.lanrobex.online.activity.SalaryCompletedActivity;
import com.lanrobex.online.activity.SubWithdrawCashActivity;
import com.lanrobex.online.activity.WithdrawCashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Withdrawals, Alipay and WeChat bindings, bank cards, bills, hired and completed work. */
public class SalaryTest extends AppTestBase {

    /**
     * Session token of the signed-in user, shared by the helpers that post to the server; it is
     * null until a test signs in.
     */
    private String token;

    /** Signs in and opens the personal page, MainActivity's third tab, once its user info has come. */
    private MainActivity personalPage() throws Exception {
        // Keeps the token so later direct posts act as the same user the app signed in.
        token = signIn().getString("token");
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationBar) main.findViewById(R.id.id_activity_main_bottom_bar)).selectTab(2);
        // The nickname view exists only once the personal tab's fragment is built, and it shows
        // the seeded user's name only after the user info reply has been applied, so both checks
        // are needed.
        waitFor(() -> main.findViewById(R.id.id_fragment_personal_nike_name) != null
                && text(main, R.id.id_fragment_personal_nike_name).equals("张小明"));
        // Drains every intent recorded while the page loaded, until nextStarted returns null, so
        // the next nextStarted in a test returns the intent started by the test's own click.
        while (nextStarted() != null) {
        }
        return main;
    }

    /** Opens MainActivity's salary tab, signed in, once the server's balance has come. */
    private static MainActivity salaryTab() {
        // Unlike personalPage, it does not sign in, so callers must set the token first.
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationBar) main.findViewById(R.id.id_activity_main_bottom_bar)).selectTab(3);
        // The balance text starts at "0.00" and changes only when the server's reply arrives, so
        // the wait assumes the account has a nonzero balance.
        waitFor(() -> main.findViewById(R.id.id_fragment_salary_expense) != null
                && !text(main, R.id.id_fragment_salary_expense).equals("0.00"));
        return main;
    }

    /** Clicks the view and returns the intent of the screen it starts. */
    private static Intent clicked(Activity activity, int id) {
        click(activity, id);
        return nextStarted();
    }

    /**
     * Clicks the view, asserts that the recorded intent targets the given class, and starts that
     * class with the same intent so any extras reach it.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        Intent next = clicked(from, id);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter with no view to reuse, so a row's text can be read
        // whether or not the list has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tapRow(ListView list, int position) {
        // The row's position is also passed as its id.
        list.performItemClick(row(list, position), position, position);
    }

    /** Waits until the withdraw screen has its cards and its binding info. */
    private static void loaded(WithdrawCashActivity withdraw) {
        // A nonempty card list plus a closed latest dialog shows that both the card list and the
        // binding-info requests have returned.
        ListView cards = withdraw.findViewById(R.id.id_activity_withdraw_cash_list_bank);
        waitFor(() -> cards.getCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Asks for the SMS code on the withdraw form and returns what the gateway sent. */
    private String code(SubWithdrawCashActivity form) {
        // Any earlier code for PHONE also satisfies the wait, so the returned code is the latest
        // one the server recorded for that phone.
        click(form, R.id.id_activity_sub_withdraw_cash_get_code);
        waitFor(() -> server.lastCode(PHONE) != null);
        return server.lastCode(PHONE);
    }

    private void submit(SubWithdrawCashActivity form, String amount, String code) {
        // Fills the amount and code fields, then clicks submit without waiting; callers then wait
        // on a toast or on the form finishing.
        type(form, R.id.id_activity_sub_withdraw_cash_edt_money, amount);
        type(form, R.id.id_activity_sub_withdraw_cash_edt_code, code);
        click(form, R.id.id_activity_sub_withdraw_cash_btn);
    }

    private JSONObject bindInfo() throws Exception {
        // Reads the user's state straight from the server; the tests use its expense as the
        // balance, and its wx_account, alipay_account and alipay_real_name fields as the bindings.
        return post("/App/Salary/get_bind_info", "token", token);
    }

    private void withdraw(String amount) throws Exception {
        // Withdraws through the API, not the screens: it requests a code first so lastCode holds
        // one, then sends that code with the draw. Each call adds one bill.
        post("/App/Salary/send_code", "token", token);
        post("/App/Salary/cash_draw_add", "token", token, "salary", amount, "type", "1", "code", server.lastCode(PHONE));
    }

    /** A drag over the view by motion events, from (x0, y0) to (x1, y1). */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // Every event shares the down time t. Ten evenly spaced moves follow, 10 ms apart:
        // dragging x from 100 to 20 puts move 5 at 100 + (20 - 100) * 5 / 10 = 60.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        // The up event comes at t + 110, 10 ms after the last move at t + 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        // Runs the main looper two seconds ahead so scrolls, animations and the requests they
        // start get to run. A drag whose start and end points are the same acts as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static ListView billList(BillActivity bills, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position. The
        // tests use position 0 for all bills, 1 for income and 2 for expense.
        String tag = "android:switcher:" + R.id.id_activity_bill_viewpager + ":" + tab;
        // The page's fragment is created only once the pager has reached it, so the helper waits
        // for the tag before reading the page's list.
        waitFor(() -> bills.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment page = bills.getSupportFragmentManager().findFragmentByTag(tag);
        return page.getView().findViewById(R.id.id_fragment_bill_listview);
    }

    private static void tapTab(BillActivity bills, String title) {
        ArrayList<View> tabs = new ArrayList<>();
        // Collects the indicator's views whose text matches the title and clicks the first one.
        // Idling then lets the pager switch pages and create the page's fragment.
        bills.findViewById(R.id.id_activity_bill_indicator).findViewsWithText(tabs, title, View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String detail(Intent intent) {
        BillDetailActivity detail = start(BillDetailActivity.class, intent);
        // The left column fills only when the detail data arrives. The result joins amount, left
        // labels and right values with "|", for example "-440.00|labels|values".
        waitFor(() -> !text(detail, R.id.id_activity_bill_detail_left).isEmpty());
        return text(detail, R.id.id_activity_bill_detail_salary) + "|" + text(detail, R.id.id_activity_bill_detail_left)
                + "|" + text(detail, R.id.id_activity_bill_detail_right);
    }

    /**
     * Work for a job at the given delivery status (3 hired, 4 finished): the app applies through the
     * server, and the employer's step, which the app has no screen for, is set in the server's store.
     */
    @SuppressWarnings("unchecked")
    private void work(String jobId, String status) throws Exception {
        // The app's own apply call creates the delivery record; the employer-side status is then
        // written into it directly.
        post("/App/Resume/deliver_resume", "token", token, "job_id", jobId);
        // Reflection reaches the server's private store and its delivers list of JsonObject
        // records.
        Field field = Server.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(server);
        Field delivers = store.getClass().getDeclaredField("delivers");
        delivers.setAccessible(true);
        // Holds the store's monitor while editing, and updates every record whose job_id matches,
        // including any earlier delivery for that job.
        synchronized (store) {
            for (JsonObject d : (List<JsonObject>) delivers.get(store)) {
                if (d.get("job_id").getAsString().equals(jobId)) {
                    d.addProperty("status", status);
                    d.addProperty("employ_time", "2018-05-02 09:00");
                }
            }
        }
    }

    // ---- 1. withdraw ----

    @Test
    public void withdrawToAlipayFromThePersonalPageLowersTheBalanceAndShowsInTheBills() throws Exception {
        // The personal page's withdraw entry leads to the withdraw screen; loaded must finish
        // before the Alipay click so the screen knows the account is bound and opens the form.
        MainActivity main = personalPage();
        WithdrawCashActivity withdraw = open(main, R.id.id_fragment_salary_withdraw_cash, WithdrawCashActivity.class);
        loaded(withdraw);
        SubWithdrawCashActivity form = open(withdraw, R.id.id_activity_withdraw_cash_alipay, SubWithdrawCashActivity.class);
        assertEquals("张小明（13800000000）", text(form, R.id.id_activity_sub_withdraw_cash_account));
        assertEquals("薪资可提¥1260.0", text(form, R.id.id_activity_sub_withdraw_cash_money));
        submit(form, "100", code(form));
        waitFor(form::isFinishing);
        // 200 is the result code these screens use for success; the tests also feed it back by
        // hand with receiveResult.
        assertEquals(200, shadowOf(form).getResultCode());
        // The balance drops from 1260 to 1160: 1260 minus the 100 withdrawn.
        assertEquals(1160, bindInfo().getDouble("expense"), 0);

        BillActivity bills = open(main, R.id.id_fragment_salary_bill, BillActivity.class);
        ListView list = billList(bills, 0);
        // Five bills: the four seeded ones plus this withdrawal, which is listed first with a
        // minus sign.
        waitFor(() -> list.getCount() == 5);
        assertEquals("提现到支付宝", text(row(list, 0), R.id.id_item_bill_explain));
        assertEquals("-100.00", text(row(list, 0), R.id.id_item_bill_salary));
    }

    @Test
    public void withdrawToACardRefusesAnEmptyCodeAnAmountOverTheBalanceOrTooSmallAndAWrongCode() throws Exception {
        // Starts the withdraw screen directly; tapping the first card row starts the form for that
        // card.
        token = signIn().getString("token");
        WithdrawCashActivity withdraw = start(WithdrawCashActivity.class);
        loaded(withdraw);
        tapRow(withdraw.findViewById(R.id.id_activity_withdraw_cash_list_bank), 0);
        SubWithdrawCashActivity form = start(SubWithdrawCashActivity.class, nextStarted());
        assertEquals("中国工商银行（6222020200112233445）", text(form, R.id.id_activity_sub_withdraw_cash_account));

        // The checks run in order: empty code, then 1260.01 (one cent over the 1260 balance), then
        // 1 (below the minimum). Each is refused locally with a toast, before any code has been
        // requested.
        submit(form, "100", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        submit(form, "1260.01", "123456");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        submit(form, "1", "123456");
        assertEquals("暂无可提现金额", ShadowToast.getTextOfLatestToast());
        String code = code(form);
        // The wrong code must differ from the real one: a sent "000000" is answered with "111111",
        // and anything else with "000000".
        submit(form, "100", code.equals("000000") ? "111111" : "000000");
        waitForToast("验证码错误");
        assertFalse(form.isFinishing());
        // After the server refuses the code, the form stays open and the balance is still 1260.
        assertEquals(1260, bindInfo().getDouble("expense"), 0);

        // The same form, with the real code, then succeeds and the balance becomes 1160.
        submit(form, "100", code);
        waitFor(form::isFinishing);
        assertEquals(1160, bindInfo().getDouble("expense"), 0);
    }

    // ---- 2. bindings ----

    @Test
    public void anUnboundWeChatIsBoundThroughTheSignInStandInFirstAndUnboundFromTheForm() throws Exception {
        token = signIn().getString("token");
        WithdrawCashActivity withdraw = start(WithdrawCashActivity.class);
        loaded(withdraw);
        // With WeChat unbound, the wx entry opens the binding screen, not the withdraw form; the
        // intent is kept so its result can be fed back.
        Intent bindIntent = clicked(withdraw, R.id.id_activity_withdraw_cash_wx);
        BindingWeChatActivity bind = start(BindingWeChatActivity.class, bindIntent);
        click(bind, R.id.id_activity_binding_wechat_weixin);
        waitFor(bind::isFinishing);
        assertEquals(200, shadowOf(bind).getResultCode());
        // Tapping the WeChat button binds the account the app's sign-in flow reports, and the
        // server records it as wx_account.
        assertEquals("wechat-standin-user", bindInfo().getString("wx_account"));

        // Feeding result 200 back makes the withdraw screen reload its binding info, so the next
        // wx click opens the form.
        shadowOf(withdraw).receiveResult(bindIntent, 200, null);
        loaded(withdraw);
        SubWithdrawCashActivity form = open(withdraw, R.id.id_activity_withdraw_cash_wx, SubWithdrawCashActivity.class);
        assertEquals("Wechat stand-in user", text(form, R.id.id_activity_sub_withdraw_cash_account));
        // On the form, the account row opens the binding screen again; because WeChat is bound,
        // the same button now unbinds and clears wx_account.
        BindingWeChatActivity unbind = open(form, R.id.id_activity_sub_withdraw_cash_account_parent, BindingWeChatActivity.class);
        click(unbind, R.id.id_activity_binding_wechat_weixin);
        waitFor(unbind::isFinishing);
        assertEquals("", bindInfo().getString("wx_account"));
    }

    @Test
    public void alipayIsUnboundFromTheWithdrawFormAndBoundAgainOnlyWithAccountAndName() throws Exception {
        token = signIn().getString("token");
        WithdrawCashActivity withdraw = start(WithdrawCashActivity.class);
        loaded(withdraw);
        // Alipay is bound in the seed, so the entry opens the form directly.
        Intent formIntent = clicked(withdraw, R.id.id_activity_withdraw_cash_alipay);
        SubWithdrawCashActivity form = start(SubWithdrawCashActivity.class, formIntent);
        Intent unbindIntent = clicked(form, R.id.id_activity_sub_withdraw_cash_account_parent);
        BindingAlpayActivity unbind = start(BindingAlpayActivity.class, unbindIntent);
        // The unbind screen shows the bound account and its real name.
        assertEquals("13800000000（张小明）", text(unbind, R.id.id_activity_binding_alpay_name));
        click(unbind, R.id.id_activity_binding_alipay_unband);
        waitFor(unbind::isFinishing);
        assertEquals("", bindInfo().getString("alipay_account"));
        // A 200 result from the unbind screen makes the form finish, since the account it
        // withdraws to no longer exists.
        shadowOf(form).receiveResult(unbindIntent, 200, null);
        assertTrue(form.isFinishing());

        // Once the withdraw screen reloads, Alipay is unbound and the same entry opens the bind
        // screen.
        shadowOf(withdraw).receiveResult(formIntent, 200, null);
        loaded(withdraw);
        BindingAlpayActivity bind = open(withdraw, R.id.id_activity_withdraw_cash_alipay, BindingAlpayActivity.class);
        click(bind, R.id.id_activity_binding_alpay_btn);
        // An empty account or name is refused with a toast and the screen stays open; binding
        // succeeds only with both fields filled.
        waitForToast("请填写完整");
        assertFalse(bind.isFinishing());
        type(bind, R.id.id_activity_binding_alpay_count, "lisi@example.com");
        type(bind, R.id.id_activity_binding_alpay_username, "李四");
        click(bind, R.id.id_activity_binding_alpay_btn);
        waitFor(bind::isFinishing);
        assertEquals("lisi@example.com", bindInfo().getString("alipay_account"));
        assertEquals("李四", bindInfo().getString("alipay_real_name"));
    }

    // ---- 3. bank cards ----

    /** Swipes the row open and taps its revealed delete view, both by motion events on the list. */
    @Test
    public void bankCardsAreAddedFromThePersonalPageAndDeletedBySwiping() throws Exception {
        MainActivity main = personalPage();
        // The seed has one card. The add screen fills the holder's name itself, so only the number
        // and bank name are typed.
        BankCarActivity cards = open(main, R.id.id_fragment_salary_withdraw_bank_car, BankCarActivity.class);
        ListView list = cards.findViewById(R.id.id_activity_bank_car_listview);
        waitFor(() -> list.getCount() == 1);
        Intent addIntent = clicked(cards, R.id.id_activity_bank_car_add_bank_car);
        AddBankCardActivity add = start(AddBankCardActivity.class, addIntent);
        assertEquals("张小明", text(add, R.id.id_activity_add_bank_card_name));
        type(add, R.id.id_activity_add_bank_card_num, "6228480012345678901");
        type(add, R.id.id_activity_add_bank_name, "中国农业银行");
        click(add, R.id.id_activity_add_bank_card_btn);
        waitFor(add::isFinishing);
        // The 200 result makes the card list reload to two rows.
        shadowOf(cards).receiveResult(addIntent, 200, null);
        // Waiting for two laid-out children, not just two items, makes the row positions and sizes
        // valid for the touch geometry below.
        waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2);

        View first = list.getChildAt(0);
        // y is the vertical middle of the first row, in the list's coordinates.
        float y = first.getTop() + first.getHeight() / 2f;
        // A right-to-left drag across the row, from 10 px inside its right edge to x = 10, opens
        // it.
        drag(list, list.getWidth() - 10, y, 10, y);
        View delete = first.findViewById(R.id.item_my_favorites_adapter_delete);
        // A fully opened row is scrolled by exactly the width of its delete view.
        assertEquals(delete.getWidth(), first.getScrollX());
        // The delete view's centre on screen is its left edge minus the row's scroll plus half its
        // width: left 480, width 120 and scroll 120 give 480 - 120 + 60 = 420.
        float x = delete.getLeft() - first.getScrollX() + delete.getWidth() / 2f;
        // A drag that starts and ends on the same point acts as a tap on the revealed delete view.
        drag(list, x, y, x, y);
        waitFor(() -> list.getCount() == 1);
        // The seeded card is gone and the added card is the only row, both on screen and on the
        // server.
        assertEquals("中国农业银行", text(row(list, 0), R.id.id_item_bank_name));
        assertEquals(1, post("/App/Salary/bankcards", "token", token).getJSONArray("list").length());
    }

    @Test
    public void theAddButtonStopsAtFiveCards() throws Exception {
        token = signIn().getString("token");
        // Four posted cards plus the seeded one make five. The index suffix keeps the card numbers
        // distinct.
        for (int i = 0; i < 4; i++) {
            post("/App/Salary/add_bankcard", "token", token, "type", "3", "bank_name", "招商银行",
                    "username", "张小明", "account", "621483000000000" + i);
        }
        BankCarActivity cards = start(BankCarActivity.class);
        waitFor(() -> ((ListView) cards.findViewById(R.id.id_activity_bank_car_listview)).getCount() == 5);
        click(cards, R.id.id_activity_bank_car_add_bank_car);
        assertEquals("最多可以绑定5张银行卡", ShadowToast.getTextOfLatestToast());
        // At five cards the add click only shows a toast and starts no screen.
        assertNull(nextStarted());
    }

    // ---- 4. bills ----

    @Test
    public void billsFromThePersonalPageSplitByTabAndShowEachDetailByItsType() throws Exception {
        MainActivity main = personalPage();
        BillActivity bills = open(main, R.id.id_fragment_salary_bill, BillActivity.class);
        ListView all = billList(bills, 0);
        // The seed gives four bills in all, one expense and three income (1 + 3 = 4).
        waitFor(() -> all.getCount() == 4);
        tapTab(bills, "支出");
        ListView expense = billList(bills, 2);
        waitFor(() -> expense.getCount() == 1);
        tapRow(expense, 0);
        // An expense detail shows the withdrawal's labels and values, each followed by a newline.
        assertEquals("-440.00|提现说明\n提现账户\n明细分类\n申请时间\n订单号\n|"
                + "提现到支付宝\n13800000000\n提现\n2018-04-05 20:00\nCD201804050003\n", detail(nextStarted()));

        tapTab(bills, "收入");
        ListView income = billList(bills, 1);
        waitFor(() -> income.getCount() == 3);
        tapRow(income, 0);
        // An income detail starts with a plus amount and the salary labels, so the detail screen
        // picks its layout by the bill's type.
        assertTrue(detail(nextStarted()).startsWith("+600.00|薪资说明\n对方账户\n"));
    }

    @Test
    public void billsLoadTheNextPageOnPullUpAndTheFirstAgainOnPullDown() throws Exception {
        elevenBills();
        BillActivity bills = start(BillActivity.class);
        ListView all = billList(bills, 0);
        // The first page holds ten of the eleven bills.
        waitFor(() -> all.getCount() == 10);
        View pull = bills.findViewById(R.id.id_refresh_layout);
        // Upward drags scroll the list to its end, at most five of them, stopping once the list
        // cannot scroll further down.
        for (int i = 0; i < 5 && all.canScrollVertically(1); i++) {
            drag(pull, 100, 350, 100, 20);
        }
        // One more upward pull at the end loads the next page, which adds the eleventh bill.
        drag(pull, 100, 300, 100, 40);
        waitFor(() -> all.getCount() == 11);
        for (int i = 0; i < 5 && all.canScrollVertically(-1); i++) {
            drag(pull, 100, 20, 100, 350);
        }
        // After scrolling to the top, a downward pull reloads only the first page, so the count
        // goes back to ten.
        drag(pull, 100, 40, 100, 300);
        waitFor(() -> all.getCount() == 10);
    }

    /** The failure reaches the list's onFailure. */
    @Test
    public void aBillsPageThatFailedIsAskedForAgainAndAFailedRefreshLeavesNoStaleRows() throws Exception {
        elevenBills();
        BillActivity bills = start(BillActivity.class);
        ListView all = billList(bills, 0);
        waitFor(() -> all.getCount() == 10);
        View pull = bills.findViewById(R.id.id_refresh_layout);
        for (int i = 0; i < 5 && all.canScrollVertically(1); i++) {
            drag(pull, 100, 350, 100, 20);
        }
        // The port is kept so the restarted server listens where the app already sends its
        // requests.
        int port = server.port();
        server.stop();
        drag(pull, 100, 300, 100, 40);
        // A translationY of 0 means the pull has been released after the failure.
        waitFor(() -> all.getTranslationY() == 0);
        // the server is back, with the same eleven records
        server = Server.start(port);
        // The restarted server starts from its seed, so the eleven bills are made again under a
        // new sign-in.
        elevenBills();
        drag(pull, 100, 300, 100, 40);
        // A second pull-up now returns the eleventh bill, so the page that failed was not counted
        // as loaded.
        waitFor(() -> all.getCount() == 11);

        server.stop();
        for (int i = 0; i < 5 && all.canScrollVertically(-1); i++) {
            drag(pull, 100, 20, 100, 350);
        }
        drag(pull, 100, 40, 100, 300);
        waitFor(() -> all.getTranslationY() == 0);
        // A refresh that fails clears the rows instead of keeping the earlier pages.
        assertEquals(0, all.getCount());
    }

    /** Signs in and withdraws seven times: with the seed's four, eleven bills, one more than a page. */
    private void elevenBills() throws Exception {
        token = signIn().getString("token");
        // Seven withdrawals of 10 lower the balance by 70.
        for (int i = 0; i < 7; i++) {
            withdraw("10");
        }
    }

    // ---- 5. hired and completed work ----

    @Test
    public void salaryTabShowsBalanceAndWholeListsAndOpensItsEntriesHiredAndCompletedWork() throws Exception {
        token = signIn().getString("token");
        // Job 1 is set to status 3 (hired) and job 3 to status 4 (finished), giving two rows in
        // each list together with the seed.
        work("1", "3");
        work("3", "4");
        MainActivity main = salaryTab();
        // These work records do not change the balance.
        assertEquals("1260.00", text(main, R.id.id_fragment_salary_expense));
        ListView hiredRows = main.findViewById(R.id.id_fragment_salary_hired_listview);
        ListView completedRows = main.findViewById(R.id.id_fragment_salary_complete_listview);
        // every row is laid out inside the page, not a strip of the first
        waitFor(() -> hiredRows.getChildCount() == 2 && completedRows.getChildCount() == 2);
        // These three entries are only checked for their target screen; none of them is started.
        assertEquals(WithdrawCashActivity.class.getName(), clicked(main, R.id.id_fragment_salary_withdraw_cash).getComponent().getClassName());
        assertEquals(BankCarActivity.class.getName(), clicked(main, R.id.id_fragment_salary_withdraw_bank_car).getComponent().getClassName());
        assertEquals(BillActivity.class.getName(), clicked(main, R.id.id_fragment_salary_bill).getComponent().getClassName());

        HaveBeenHiredActivity hired = open(main, R.id.id_fragment_salary_have_been_hired, HaveBeenHiredActivity.class);
        ListView list = hired.findViewById(R.id.id_fragment_salary_hired_listview);
        waitFor(() -> list.getCount() == 2);
        // The hired screen hides its empty view when it has rows.
        assertEquals(View.GONE, hired.findViewById(R.id.id_entry_view).getVisibility());
        // The title is read before the tap, so the detail can be matched to the row that was
        // tapped.
        String title = text(row(list, 1), R.id.id_item_job_selected_title);
        tapRow(list, 1);
        EmploymentDetailActivity detail = start(EmploymentDetailActivity.class, nextStarted());
        waitFor(() -> !text(detail, R.id.id_activity_employment_detail_status).isEmpty());
        assertEquals("已录用", text(detail, R.id.id_activity_employment_detail_status));
        assertEquals(title, text(detail, R.id.id_activity_employment_detail_title));

        SalaryCompletedActivity completed = open(main, R.id.id_fragment_salary_completed, SalaryCompletedActivity.class);
        ListView done = completed.findViewById(R.id.id_fragment_salary_complete_listview);
        waitFor(() -> done.getCount() == 2);
        assertEquals(View.GONE, completed.findViewById(R.id.id_entry_view).getVisibility());
        tapRow(done, 0);
        EmploymentDetailActivity finished = start(EmploymentDetailActivity.class, nextStarted());
        waitFor(() -> !text(finished, R.id.id_activity_employment_detail_status).isEmpty());
        assertEquals("已完结", text(finished, R.id.id_activity_employment_detail_status));
    }

    @Test
    public void withoutWorkBothListsShowTheEmptyView() throws Exception {
        token = signIn().getString("token");
        // Deleting the deliveries with ids 5 and 6 leaves no hired or completed work.
        post("/App/Resume/delivers_delete", "token", token, "id", "5");
        post("/App/Resume/delivers_delete", "token", token, "id", "6");
        MainActivity main = salaryTab();
        // Each list's empty entry becomes visible once the salary tab's replies show no rows.
        waitFor(() -> main.findViewById(R.id.id_fragment_salary_hired_entry).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_fragment_salary_complete_entry).getVisibility());
        HaveBeenHiredActivity hired = open(main, R.id.id_fragment_salary_have_been_hired, HaveBeenHiredActivity.class);
        waitFor(() -> hired.findViewById(R.id.id_entry_view).getVisibility() == View.VISIBLE);
        SalaryCompletedActivity completed = open(main, R.id.id_fragment_salary_completed, SalaryCompletedActivity.class);
        waitFor(() -> completed.findViewById(R.id.id_entry_view).getVisibility() == View.VISIBLE);
        // The completed screen shows its empty view and its list has no items.
        assertEquals(0, ((ListView) completed.findViewById(R.id.id_fragment_salary_complete_listview)).getCount());
    }
}
