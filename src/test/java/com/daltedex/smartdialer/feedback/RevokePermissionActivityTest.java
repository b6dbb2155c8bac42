/*
 * Opens RevokePermissionActivity and checks its header title and that the commit button starts the
 * system app-details settings screen for this package. It also checks that the header back
 * finishes the screen and that a toast appears when no activity can handle the settings intent.
 */
package com.daltedex.smartdialer.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.earn.matrix_callervideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The revoke-permission screen: its title bar, back, and the way to the app's settings page. */
@RunWith(RobolectricTestRunner.class)
public class RevokePermissionActivityTest {

    @Test
    public void commitOpensTheAppDetailsAndBackFinishes() {
        RevokePermissionActivity activity = Robolectric.buildActivity(RevokePermissionActivity.class).setup().get();
        assertEquals("撤销授权", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());

        activity.findViewById(R.id.tv_commit).performClick();
        // Robolectric records the started intent without launching it, so the settings screen
        // itself never opens.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The data is a package: URI naming this app, which is how the app-details screen chooses
        // its app.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        activity.findViewById(R.id.head_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noSettingsPageToasts() {
        // With checkActivities on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException, which leads to the failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RevokePermissionActivity activity = Robolectric.buildActivity(RevokePermissionActivity.class).setup().get();
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals("自动跳转失败，继续撤销请按照上述步骤手动操作", ShadowToast.getTextOfLatestToast());
    }
}
