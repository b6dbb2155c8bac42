/*
 * Drives FeedBackActivity end to end against a local BackendServer, then reads the server's
 * recorded forms and uploaded files back. Each test fills the fields, picks screenshots through
 * onActivityResult and clicks submit. Network work finishes off the main thread, so waitFor
 * alternates idling the main looper with short sleeps until a condition holds. Each test starts a
 * fresh server on a free port and points backend.url and upload.url at it through system
 * properties. The submit and upload routes can be replaced per test to make them fail.
 */
package com.daltedex.smartdialer.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltedex.matrixbase.permission.PermissionRequestActivity;
import com.earn.matrix_callervideo.R;
import com.tool.account.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.FeedbackApi;

/** The feedback form against the backend stand-in, from typing to the stored form. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * The submit endpoint's path, used to replace its handler with a failing one.
     */
    private static final String SUBMIT_PATH = "/yellowpage_v3/matrix_general/feedback/submit";
    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server bind any free port; baseUrl reflects the port chosen.
        mServer = BackendServer.start(0);
        System.setProperty("backend.url", mServer.baseUrl());
        System.setProperty("upload.url", mServer.baseUrl() + "oss/screenshot");
    }

    @After
    public void tearDown() {
        mServer.stop();
        // Only upload.url is cleared here; backend.url is overwritten by the next setUp.
        System.clearProperty("upload.url");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly five seconds, before the final assert fails
        // the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static FeedBackActivity open(String email, String text) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.ed_email)).setText(email);
        ((EditText) activity.findViewById(R.id.ed_content)).setText(text);
        return activity;
    }

    private List<Map<String, String>> forms() {
        // Reads the forms the server holds under the current auth token.
        return mServer.state(AccountUtil.getAuthToken(), FeedbackApi.Feedbacks.class).forms;
    }

    private static View tile(FeedBackActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView binds view holders only after layout, so it is measured and laid out at
        // 1000x1000 first; an unbound position would give a null holder.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void pick(FeedBackActivity activity, String content) throws Exception {
        // The activity gets a file URI, as a gallery pick would return, and the file's bytes are
        // what the upload should carry.
        File src = File.createTempFile("shot", ".png");
        Files.write(src.toPath(), content.getBytes());
        activity.onActivityResult(FeedBackActivity.RESULT_LOAD_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
    }

    @Test
    public void sendWithoutPicturesThenTooSoon() throws Exception {
        FeedBackActivity activity = open("a.b@example.com", "the app is slow");
        View submit = activity.findViewById(R.id.btn_text);
        // With a valid email and text entered, the submit button is selected.
        assertTrue(submit.isSelected());
        submit.performClick();
        waitFor(activity::isFinishing);

        Map<String, String> form = forms().get(0);
        // The stored email is not the typed text; the exact value the server receives is pinned
        // here.
        assertEquals("YS5iQGV4YW1wbGUuY29t", form.get("email"));
        assertEquals("the app is slow", form.get("feedback"));
        assertEquals("callershow_default", form.get("version"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // A second submission soon after the first is refused before any request is sent, so the
        // toast is checked without waiting and the server still holds one form.
        open("a.b@example.com", "again").findViewById(R.id.btn_text).performClick();
        assertEquals("提交太频繁了，10分钟后再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(1, forms().size());
    }

    @Test
    public void sendWithTwoPicturesUploadsThemFirst() throws Exception {
        FeedBackActivity activity = open("me@example.com", "");
        pick(activity, "first");
        Thread.sleep(1000); // the temp copy is named by the second
        // Without the one-second gap the second copy would reuse the first's name, and the server
        // would hold one file instead of the two counted below.
        pick(activity, "second");
        activity.findViewById(R.id.btn_text).performClick();
        waitFor(activity::isFinishing);

        // The pictures field joins the two upload URLs with a comma in the server's key order, and
        // the second key holds the second picture's bytes.
        List<String> keys = new ArrayList<>(mServer.state("", FeedbackApi.Uploads.class).files.keySet());
        assertEquals(2, keys.size());
        assertEquals(mServer.baseUrl() + "oss/screenshot/" + keys.get(0) + ","
                + mServer.baseUrl() + "oss/screenshot/" + keys.get(1), forms().get(0).get("pictures"));
        assertEquals("second", new String(mServer.state("", FeedbackApi.Uploads.class).files.get(keys.get(1))));
    }

    @Test
    public void failedUploadKeepsTheFormAndSaysSo() throws Exception {
        // the screenshot's file is gone
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent().putExtra(FeedBackActivity.IMAGE_PATH, "/sdcard/gone/Screenshot_1.png")).setup().get();
        ((EditText) activity.findViewById(R.id.ed_email)).setText("me@example.com");
        // The file named in IMAGE_PATH does not exist, so submitting ends in the generic error
        // toast with the progress dialog closed.
        activity.findViewById(R.id.btn_text).performClick();
        waitFor(() -> "程序异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the store refuses the picture
        mServer.route("PUT", FeedbackApi.UPLOAD_PATH, call -> {
            // From here on every PUT to the upload path fails with a bad-request error.
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "denied");
        });
        // Reset so the waitFor below sees the new toast and not the one left from the first case.
        ShadowToast.reset();
        activity = open("me@example.com", "");
        pick(activity, "shot");
        activity.findViewById(R.id.btn_text).performClick();
        waitFor(() -> "程序异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The form stays open and no form reaches the server, so a failed picture upload stops the
        // submit.
        assertFalse(activity.isFinishing());
        assertTrue(forms().isEmpty());
    }

    @Test
    public void refusals() throws Exception {
        // An address the form does not accept is refused with a toast even while the network is
        // up.
        FeedBackActivity activity = open("not-an-email", "text");
        activity.findViewById(R.id.btn_text).performClick();
        assertEquals("请填写正确的邮箱地址", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the submit stops with the network toast before any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) activity.findViewById(R.id.ed_email)).setText("me@example.com");
        activity.findViewById(R.id.btn_text).performClick();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        // The network is back, but the submit endpoint now answers with resultCode 5000, which
        // gives the server-error toast and leaves the form open.
        mServer.route("POST", SUBMIT_PATH, call -> {
            throw new BackendServer.ApiError(5000, "busy");
        });
        activity.findViewById(R.id.btn_text).performClick();
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickAsksPermissionFirstThenLimitsAndRemoves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedBackActivity activity = open("", "");
        // Tapping tile 0 with no picture chosen first shows a permission explanation dialog; its
        // positive button starts PermissionRequestActivity.
        tile(activity, 0, R.id.iv_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_positive).performClick();

        Intent ask = shadowOf(app).getNextStartedActivity();
        // The helper activity is built from the started intent, then fed a granted result, after
        // which the form launches an ACTION_GET_CONTENT picker for a result.
        PermissionRequestActivity helper = Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] asked = shadowOf(helper).getLastRequestedPermission().requestedPermissions;
        // Request code 1 and two zeros, zero being PackageManager.PERMISSION_GRANTED, answer both
        // requested permissions.
        helper.onRequestPermissionsResult(1, asked, new int[]{0, 0});
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        pick(activity, "1");
        pick(activity, "2");
        pick(activity, "3");
        // mImageList holds 4 entries after three picks, and tapping the last tile then gives the
        // limit toast instead of opening the picker.
        assertEquals(4, activity.mImageList.size());
        tile(activity, 3, R.id.iv_icon).performClick();
        assertEquals("上传数量已达上限", ShadowToast.getTextOfLatestToast());

        tile(activity, 0, R.id.iv_remove).performClick();
        // The remove icon on the first tile drops one entry.
        assertEquals(3, activity.mImageList.size());
    }

    @Test
    public void backAsksBeforeLeaving() {
        FeedBackActivity activity = open("", "");
        // The header back button and the system back both show a confirm dialog: cancel keeps the
        // form, confirm finishes it.
        activity.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cacel).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenshotEntranceOpensTheFormWithTheImage() throws Exception {
        // The file exists but is empty; only its path travels from the entrance to the form.
        File shot = File.createTempFile("Screenshot", ".png");
        Activity entrance = Robolectric.buildActivity(FeedbackEntranceDialog.class,
                new Intent().putExtra(FeedbackEntranceDialog.IMAGE_PATH, shot.getPath())).setup().get();
        assertNotNull(entrance.findViewById(R.id.image_pic));
        entrance.findViewById(R.id.btn_goto_feedback).performClick();

        Intent form = shadowOf(entrance).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), form.getComponent().getClassName());
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, form).setup().get();
        // The path arrives as the form's first image entry, and the entrance finishes once it has
        // started the form.
        assertEquals(shot.getPath(), activity.mImageList.get(0).getImageUrl());
        assertTrue(entrance.isFinishing());
    }
}
