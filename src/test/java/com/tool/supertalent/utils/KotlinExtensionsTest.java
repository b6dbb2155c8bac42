/*
 * Checks the image-loading and waiting-view helpers of KotlinExtensionsKt under Robolectric. The
 * image test writes a small red PNG into the cache and passes its path to each loader, one per
 * fixed-size view. It then waits for the drawables, checks the resulting shapes, and checks that a
 * load into a destroyed activity leaves the view empty. The waiting test counts the children of
 * the content frame across show and hide calls.
 */
package com.tool.supertalent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.tool.supertalent.QuizTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class KotlinExtensionsTest extends QuizTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageHelpersLoadALocalImageInTheirShapeOnlyForAUrlAndALiveActivity() throws Exception {
        // setup() drives the activity to resumed, so the loads below start against a live
        // activity; the same controller is later used to destroy it.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        File file = new File(activity.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A solid, opaque 20x20 bitmap: every source pixel has alpha 255, so any transparent
            // pixel seen later comes from the shaping.
            Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The plain file path serves as the url for every load.
        String url = file.getAbsolutePath();
        LinearLayout box = new LinearLayout(activity);
        ImageView[] v = new ImageView[5];
        for (int i = 0; i < v.length; i++) {
            box.addView(v[i] = new ImageView(activity), new ViewGroup.LayoutParams(40, 40));
        }
        activity.setContentView(box);
        KotlinExtensionsKt.loadUrl(v[0], url);
        KotlinExtensionsKt.loadCircle(v[1], url);
        KotlinExtensionsKt.loadCorner(v[2], url, 8);
        KotlinExtensionsKt.loadCircleBorder(v[3], url, 2f, Color.WHITE);
        // An empty url must leave this view without a drawable; that is checked only after the
        // four real loads have finished.
        KotlinExtensionsKt.loadUrl(v[4], "");
        await(() -> v[0].getDrawable() != null && v[1].getDrawable() != null
                && v[2].getDrawable() != null && v[3].getDrawable() != null);
        assertNull(v[4].getDrawable());
        // Pixel (0,0) lies outside the rounded corner of radius 8, so it must be fully
        // transparent.
        assertEquals(0, Color.alpha(((BitmapDrawable) v[2].getDrawable()).getBitmap().getPixel(0, 0)));
        // The plain circle and the bordered circle must yield different bitmaps.
        assertNotSame(((BitmapDrawable) v[1].getDrawable()).getBitmap(), ((BitmapDrawable) v[3].getDrawable()).getBitmap());

        ImageView late = new ImageView(activity);
        // The activity is destroyed before the load starts; after 500 ms of idling, the view must
        // still have no drawable.
        controller.pause().stop().destroy();
        KotlinExtensionsKt.loadUrl(late, url);
        QuizTest.idleFor(500);
        assertNull(late.getDrawable());
    }

    @Test
    public void showWaitingAddsTheLoadingViewOnceAndHideWaitingRemovesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        KotlinExtensionsKt.showWaiting(activity);
        // The second call must not add a second view.
        KotlinExtensionsKt.showWaiting(activity);
        assertEquals(1, content.getChildCount());
        assertNotNull(KotlinExtensionsKt.getMLoadingView());
        KotlinExtensionsKt.hideWaiting(activity);
        assertEquals(0, content.getChildCount());
        KotlinExtensionsKt.showWaiting(activity);
        assertEquals(1, content.getChildCount());
    }
}
