package com.lanrobex.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.utils.ImageFetcher;
import com.lanrobex.online.utils.SharedPreferencesUtils;
import com.lanrobex.online.utils.UserSharedPreUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Server;

/** Each test gets a fresh server replacement on loopback, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    protected Server server;

    @Before
    public void startServer() throws Exception {
        freshProcess();
        server = Server.start(0);
        BaseConfig.NEW_URLS = "http://127.0.0.1:" + server.port();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Robolectric keeps static fields across tests; clears those that cache paths of an earlier test's
     * storage, as a new app process would start without them.
     */
    private static void freshProcess() throws Exception {
        Field providers = FileProvider.class.getDeclaredField("sCache");
        providers.setAccessible(true);
        ((Map<?, ?>) providers.get(null)).clear();
        Field albums = ImageFetcher.class.getDeclaredField("instance");
        albums.setAccessible(true);
        albums.set(null, null);
    }

    /** Runs the main looper until the condition holds: answers come back from background threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in as the seeded account on the server and stores the session as LoginActivity does. */
    protected JSONObject signIn() throws Exception {
        JSONObject answer = post("/App/Users/login", "phone", PHONE, "password", PASSWORD);
        SharedPreferencesUtils preferences = new SharedPreferencesUtils(RuntimeEnvironment.getApplication(), "jxww_cache");
        UserSharedPreUtils.setUserToken(preferences, answer.getString("token"));
        UserSharedPreUtils.setLogin(preferences, true);
        UserSharedPreUtils.setUserAccountNum(preferences, PHONE);
        return answer;
    }

    /** A form POST straight to the server replacement, for setting up or reading its state. */
    protected JSONObject post(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(BaseConfig.NEW_URLS + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
