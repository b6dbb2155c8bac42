/*
 * Checks that showLoading leaves AdLoadingDialog hidden when its activity is already finished.
 */
package com.tool.commercial.ads.view;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingDialogTest {

    @Test
    public void showsNothingOverAFinishedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // finish() runs before the dialog is built, so showLoading sees a finishing activity.
        activity.finish();
        AdLoadingDialog dialog = new AdLoadingDialog(activity);
        dialog.showLoading();
        assertFalse(dialog.isShowing());
    }
}
