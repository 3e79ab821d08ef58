package com.lanrobex.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.Server;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the server replacement on loopback, opens
 * each launcher entry of the package (the seeker's and the merchant's) as a first start would and follows
 * the screens the app moves to by itself, printing each one's class and saving its screenshot under
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static Server server;

    @BeforeClass
    public static void startServer() {
        server = Server.start(Integer.getInteger("port", 0));
        System.setProperty("lanrobex.server", "http://127.0.0.1:" + server.port());
        System.out.println("Server replacement at http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        File folder = new File("target/screens");
        folder.mkdirs();
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        int n = 1;
        for (ResolveInfo entry : packages.queryIntentActivities(launcher, 0)) {
            System.out.println("Launcher entry: " + entry.loadLabel(packages));
            follow(new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name), folder, n);
            n += 10;
        }
    }

    /** Starts the screen of this intent and each screen the app moves to from it by itself. */
    private static void follow(Intent intent, File folder, int first) throws Exception {
        for (int n = first; intent != null && n < first + 10; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(folder, n + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + n + ": " + type.getName() + " -> " + file);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
