/*
 * Drives the account screens through Robolectric against the test server from AppTestBase,
 * checking toasts, which activity is started next and the session values kept in the "jxww_cache"
 * preferences. Helpers type into fields, follow the next started intent into a real activity, wait
 * for the server's last SMS code and make a wrong one. Each test begins with the push alias
 * cleared so that alias checks only see what that test did. Flows that end in a finished activity
 * are awaited with waitFor, and checks that run before any request use the latest toast at once.
 */
package com.lanrobex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrobex.online.activity.ChangePhoneNumActivity;
import com.lanrobex.online.activity.ChangePsdActivity;
import com.lanrobex.online.activity.ForgetPasswordActivity;
import com.lanrobex.online.activity.GuideActivity;
import com.lanrobex.online.activity.LoadingActivity;
import com.lanrobex.online.activity.LoginActivity;
import com.lanrobex.online.activity.MainActivity;
import com.lanrobex.online.activity.RegisterActivity;
import com.lanrobex.online.activity.RegisterBandPhone;
import com.lanrobex.online.activity.SettingActivity;
import com.lanrobex.online.activity.SystemMessageActivity;
import com.lanrobex.online.activity.tools_activity.WebActivity;
import com.lanrobex.online.utils.SharedPreferencesUtils;
import com.lanrobex.online.utils.UserSharedPreUtils;
import com.lanrobex.online.widget.MEditText;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** First start, registering, signing in and out, passwords. */
public class AccountTest extends AppTestBase {

    /**
     * A number the tests treat as unregistered at their start: registering with it, binding it and
     * moving the account to it all rely on that.
     */
    private static final String NEW_PHONE = "13900000009";

    /**
     * Sets the field's text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Starts the activity the app opened last, expecting its class. */
    private static <T extends Activity> T follow(Class<T> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /**
     * The same preference file the session helpers read through, so tests see what the app stored.
     */
    private static SharedPreferencesUtils stored() {
        return new SharedPreferencesUtils(RuntimeEnvironment.getApplication(), "jxww_cache");
    }

    /**
     * Returns without waiting; callers wait for the activity to finish or for a toast.
     */
    private LoginActivity signInThroughLogin(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.id_activity_login_edt_phone, phone);
        type(login, R.id.id_activity_login_edt_pwd, password);
        click(login, R.id.id_activity_login_btn);
        return login;
    }

    private String code(String phone) {
        // Polls until the server has recorded a code for that phone.
        waitFor(() -> server.lastCode(phone) != null);
        return server.lastCode(phone);
    }

    /**
     * Always a six-digit code different from the one given: "000000", or "111111" when the real
     * code is "000000".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * Signed out means the login flag is false and the token, account and push alias are all
     * empty.
     */
    private static void assertSignedOut() {
        assertFalse(UserSharedPreUtils.getIsLogin(stored()));
        assertEquals("", UserSharedPreUtils.getUserToken(stored()));
        assertEquals("", UserSharedPreUtils.getUserAccountNum(stored()));
        assertEquals("", JPushInterface.getAlias());
    }

    /**
     * Cleared before every test so an alias set by an earlier test cannot pass the alias checks.
     */
    @Before
    public void noPushAlias() {
        JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), "", null, null);
    }

    /**
     * The guide appears on the first start only; the second start of the loading screen goes
     * straight to login.
     */
    @Test
    public void firstStartShowsTheGuideOnceThenLogin() {
        start(LoadingActivity.class);
        // Runs 2 seconds of main-looper time so the loading screen's timed move to the next screen
        // happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        GuideActivity guide = follow(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // Goes to the last of the three pages, then idles so that page's button can be clicked.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(guide, R.id.id_fm_guide_four_btn);
        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        start(LoadingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Registration path: the rules link opens a web page, the code button counts down and comes
     * back, then the new account can sign in.
     */
    @Test
    public void registerWithSmsCodeThenSignIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.id_activity_login_register);
        RegisterActivity register = follow(RegisterActivity.class);
        click(register, R.id.id_activity_register_btn_rule);
        WebView rules = follow(WebActivity.class).findViewById(R.id.id_activity_webview);
        // The rules page is checked by the end of the loaded URL only.
        assertTrue(shadowOf(rules).getLastLoadedUrl().endsWith("/user_rule.html"));

        type(register, R.id.id_activity_register_edt_phone, NEW_PHONE);
        click(register, R.id.id_activity_register_get_code);
        String code = code(NEW_PHONE);
        TextView getCode = register.findViewById(R.id.id_activity_register_get_code);
        // The button shows a countdown and cannot be clicked while it runs.
        waitFor(() -> getCode.getText().toString().endsWith("秒"));
        assertFalse(getCode.isClickable());
        // 61 seconds of looper time let the countdown run out so the button shows its resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", getCode.getText().toString());

        type(register, R.id.id_activity_register_edt_code, code);
        type(register, R.id.id_activity_register_edt_pwd, "654321");
        click(register, R.id.id_activity_register_btn_register);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        // Signing in through the API with the new password returns sts 1.
        assertEquals(1, post("/App/Users/login", "phone", NEW_PHONE, "password", "654321").getInt("sts"));
    }

    /**
     * A missing code is refused at once with a toast; a wrong code is refused by the server and
     * the screen stays open.
     */
    @Test
    public void registerRefusesEmptyFieldsAndAWrongCode() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.id_activity_register_edt_phone, NEW_PHONE);
        type(register, R.id.id_activity_register_edt_pwd, "654321");
        click(register, R.id.id_activity_register_btn_register);
        assertEquals("请填写相关信息", ShadowToast.getTextOfLatestToast());

        click(register, R.id.id_activity_register_get_code);
        String code = code(NEW_PHONE);
        type(register, R.id.id_activity_register_edt_code, wrong(code));
        click(register, R.id.id_activity_register_btn_register);
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
    }

    /**
     * A successful sign-in opens the main screen and stores the login flag, a token, the phone as
     * account and the phone as push alias.
     */
    @Test
    public void signInKeepsTheSessionAndOpensMain() {
        LoginActivity login = signInThroughLogin(PHONE, PASSWORD);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(UserSharedPreUtils.getIsLogin(stored()));
        assertFalse(UserSharedPreUtils.getUserToken(stored()).isEmpty());
        assertEquals(PHONE, UserSharedPreUtils.getUserAccountNum(stored()));
        assertEquals(PHONE, JPushInterface.getAlias());
    }

    /**
     * A password of one space counts as empty and is refused at once; a wrong password starts no
     * screen and leaves the user signed out.
     */
    @Test
    public void signInRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = signInThroughLogin(PHONE, " ");
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        type(login, R.id.id_activity_login_edt_pwd, "000000");
        click(login, R.id.id_activity_login_btn);
        waitForToast("密码错误");
        assertNull(nextStarted());
        assertFalse(UserSharedPreUtils.getIsLogin(stored()));
    }

    /**
     * First WeChat sign-in asks to bind a phone; the second goes straight to the main screen with
     * no binding.
     */
    @Test
    public void weChatSignInBindsANewPhoneThenSignsInDirectly() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.id_activity_login_wx);
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent bind = shadowOf(login).getNextStartedActivityForResult().intent;
        // The bind screen is opened for a result with logintype "0".
        assertEquals("0", bind.getStringExtra("logintype"));
        // Also taken off the plain started-intent queue, so the later check sees the main screen
        // rather than this intent.
        nextStarted();
        RegisterBandPhone band = start(RegisterBandPhone.class, bind);
        MEditText phone = band.findViewById(R.id.et_phone_reg);
        MEditText code = band.findViewById(R.id.et_code_reg);
        MEditText password = band.findViewById(R.id.et_pwd_reg);
        phone.setText(NEW_PHONE);
        // Clicking the code field's inner layout asks for the code to be sent.
        code.getLinearLayout().performClick();
        code.setText(code(NEW_PHONE));
        waitForToast("验证码已发送");
        // A new number shows the password field, since an account must be created for it.
        assertEquals(View.VISIBLE, password.getVisibility());
        password.setText("654321");
        click(band, R.id.btn_reg);
        waitFor(band::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(NEW_PHONE, UserSharedPreUtils.getUserAccountNum(stored()));

        LoginActivity again = start(LoginActivity.class);
        click(again, R.id.id_activity_login_wx);
        waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(UserSharedPreUtils.getIsLogin(stored()));
    }

    /**
     * QQ binding: an empty phone is refused, a new number asks for a password, the registered one
     * does not, and a wrong code is refused before the right one signs in.
     */
    @Test
    public void qqSignInBindsAnExistingPhoneAfterAWrongCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.id_activity_login_qq);
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        RegisterBandPhone band = start(RegisterBandPhone.class, shadowOf(login).getNextStartedActivityForResult().intent);
        nextStarted();
        click(band, R.id.btn_reg);
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        MEditText phone = band.findViewById(R.id.et_phone_reg);
        MEditText code = band.findViewById(R.id.et_code_reg);
        // a new number first asks for a password; the registered one asked next does not
        phone.setText(NEW_PHONE);
        code.getLinearLayout().performClick();
        waitForToast("验证码已发送");
        assertEquals(View.VISIBLE, band.findViewById(R.id.et_pwd_reg).getVisibility());
        // Clears the earlier toast so the next waitForToast cannot match the first send.
        ShadowToast.reset();
        phone.setText(PHONE);
        code.getLinearLayout().performClick();
        String sent = code(PHONE);
        waitForToast("验证码已发送");
        assertEquals(View.GONE, band.findViewById(R.id.et_pwd_reg).getVisibility());
        code.setText(wrong(sent));
        click(band, R.id.btn_reg);
        waitForToast("验证码错误");
        code.setText(sent);
        click(band, R.id.btn_reg);
        waitFor(band::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(PHONE, UserSharedPreUtils.getUserAccountNum(stored()));
    }

    /**
     * The forgotten-password link is styled as a link, the reset succeeds, the old password is
     * then refused and the new one signs in.
     */
    @Test
    public void forgottenPasswordReplacesTheOldOne() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The link is underlined and keeps its anti-aliasing.
        TextView link = login.findViewById(R.id.id_activity_login_forgot_psd);
        assertTrue(link.getPaint().isAntiAlias());
        assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        click(login, R.id.id_activity_login_forgot_psd);
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        type(forget, R.id.id_activity_forget_password_edt_phone, PHONE);
        click(forget, R.id.id_activity_forget_password_get_code);
        type(forget, R.id.id_activity_forget_password_edt_code, code(PHONE));
        type(forget, R.id.id_activity_forget_password_edt_news_psd, "abcdef");
        type(forget, R.id.id_activity_forget_password_edt_news_psd2, "abcdef");
        click(forget, R.id.id_activity_forget_password_btn);
        waitFor(forget::isFinishing);

        signInThroughLogin(PHONE, PASSWORD);
        waitForToast("密码错误");
        LoginActivity again = signInThroughLogin(PHONE, "abcdef");
        waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Mismatched new passwords are refused before any request; a code that was never sent is
     * refused by the server, and the old password still works.
     */
    @Test
    public void forgottenPasswordRefusesAMismatchAndAWrongCode() throws Exception {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.id_activity_forget_password_edt_phone, PHONE);
        type(forget, R.id.id_activity_forget_password_edt_news_psd, "abcdef");
        type(forget, R.id.id_activity_forget_password_edt_news_psd2, "abcdeg");
        click(forget, R.id.id_activity_forget_password_btn);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.id_activity_forget_password_edt_news_psd2, "abcdef");
        type(forget, R.id.id_activity_forget_password_edt_code, "000000");
        click(forget, R.id.id_activity_forget_password_btn);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
        assertEquals(1, post("/App/Users/login", "phone", PHONE, "password", PASSWORD).getInt("sts"));
    }

    /**
     * The code goes to the signed-in phone with no number typed; a wrong code is refused, the
     * right one sets the new password.
     */
    @Test
    public void changePasswordFromSettings() throws Exception {
        signIn();
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.id_activity_setting_change_psd);
        ChangePsdActivity change = follow(ChangePsdActivity.class);
        click(change, R.id.id_activity_change_get_psd);
        String code = code(PHONE);
        type(change, R.id.id_activity_change_psd_edt_psd, "abcdef");
        type(change, R.id.id_activity_change_code, wrong(code));
        click(change, R.id.id_activity_change_commit);
        waitForToast("验证码错误");
        type(change, R.id.id_activity_change_code, code);
        click(change, R.id.id_activity_change_commit);
        waitFor(change::isFinishing);
        assertEquals(1, post("/App/Users/login", "phone", PHONE, "password", "abcdef").getInt("sts"));
    }

    /**
     * After moving the account to the new number, the old password signs in with it and the stored
     * account becomes that number.
     */
    @Test
    public void changePhoneFromSettingsThenSignInWithIt() throws Exception {
        signIn();
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.id_activity_setting_change_phone);
        ChangePhoneNumActivity change = follow(ChangePhoneNumActivity.class);
        type(change, R.id.id_activity_change_phone_num, NEW_PHONE);
        click(change, R.id.id_activity_change_phone_get_code);
        type(change, R.id.id_activity_change_phone_code, code(NEW_PHONE));
        click(change, R.id.id_activity_change_phone_btn_commit);
        waitFor(change::isFinishing);

        LoginActivity login = signInThroughLogin(NEW_PHONE, PASSWORD);
        waitFor(login::isFinishing);
        assertEquals(NEW_PHONE, UserSharedPreUtils.getUserAccountNum(stored()));
    }

    /**
     * Signing out finishes settings, opens login and clears the whole session.
     */
    @Test
    public void signOutFromSettingsClearsTheSession() throws Exception {
        signIn();
        // Sets the alias first so the sign-out check proves it was cleared.
        JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), PHONE, null, null);
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.id_activity_setting_sign_out);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertSignedOut();
    }

    /**
     * A stored token the server rejects sends any screen to login with is_show_dialog set and
     * clears the session.
     */
    @Test
    public void anExpiredTokenSignsOutFromAnyScreen() throws Exception {
        signIn();
        UserSharedPreUtils.setUserToken(stored(), "expired");
        JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), PHONE, null, null);
        SystemMessageActivity messages = start(SystemMessageActivity.class);
        waitFor(messages::isFinishing);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_show_dialog", false));
        assertSignedOut();
    }
}
