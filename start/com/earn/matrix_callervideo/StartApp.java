/*
 * Starts the backend server, points the app's base and upload URLs at it through system
 * properties, and runs the nested Host test with JUnitCore. It then stops the server, prints each
 * failure's trace, and exits with 0 on success or 1 otherwise. Host opens the launcher activity
 * and idles the main looper for about three seconds. It then prints every visible non-empty text
 * and saves a drawing of the decor view as a PNG.
 */
package com.earn.matrix_callervideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.smartdialer.v6.TPDTabActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BackendServer;

/**
 * The start command (README): does the host's part. Starts the backend stand-in on 127.0.0.1, opens
 * the app from its launcher activity under Robolectric, lets the first replies arrive, prints the texts
 * on screen and writes a screenshot to target/start-screen.png.
 */
public class StartApp {
    static final File SCREENSHOT = new File("target/start-screen.png");

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(0);
        // Both properties are set before JUnitCore runs Host, so they are already in place when
        // the app starts.
        System.setProperty(NetHandler.BASE_URL_PROPERTY, server.baseUrl());
        System.setProperty("upload.url", server.baseUrl() + "oss/screenshot");
        Result result;
        try {
            result = JUnitCore.runClasses(Host.class);
        } finally {
            server.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device: Robolectric runs the app in its sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {
        @Test
        public void open() throws Exception {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            TPDTabActivity activity = Robolectric.buildActivity(TPDTabActivity.class, launcher).setup().get();
            // Thirty rounds of a looper idle plus a 100 ms sleep give background replies about
            // three seconds to arrive and their posted UI updates time to run.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View decor = activity.getWindow().getDecorView();
            System.out.println("On screen:");
            printTexts(decor);
            // The bitmap takes the decor view's laid-out size, and draw paints the whole window
            // hierarchy into it.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(SCREENSHOT)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + SCREENSHOT.getAbsolutePath());
        }

        /**
         * Walks depth-first: a view that is not VISIBLE is skipped with its whole subtree, and
         * only TextViews with non-empty text are printed, indented by two spaces.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
