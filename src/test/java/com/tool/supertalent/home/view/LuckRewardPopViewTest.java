/*
 * Checks the lucky packet button of the quiz home. A tap pays a random amount from 5 to 50 cents,
 * shows it in LuckRewardDialog and lowers the count left from 5 to 4. Once the server marks all 5
 * as used, a tap only shows a toast and the countdown label appears. After a refresh the label
 * reads 2400, and it no longer changes once the home fragment is removed.
 */
package com.tool.supertalent.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tool.supertalent.QuizTest;
import com.tool.supertalent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lucky red packet button of the quiz home, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LuckRewardPopViewTest extends QuizTest {

    @Test
    public void aTapClaimsAPacketAfterTheVideoUntilNoneAreLeftThenCountsDownWhileShown() throws Exception {
        openAtQuestion();
        await(() -> "5".contentEquals(text(R.id.tv_mark_count)));
        view(R.id.luckRewardPopView).performClick();
        LuckRewardDialog dialog = (LuckRewardDialog) latest(LuckRewardDialog.class);
        int won = user().totalCash;
        // The amount is random but stays between 5 and 50 cents, and the dialog shows what the
        // server credited.
        assertTrue(won >= 5 && won <= 50);
        assertEquals(cash(won), ((TextView) dialog.findViewById(R.id.awardTv)).getText().toString());
        await(() -> "4".contentEquals(text(R.id.tv_mark_count)));

        // Marks all 5 packets used on the server, so the count after confirm reads 0.
        quiz().luckUsed = 5;
        dialog.findViewById(R.id.confirmTv).performClick();
        await(() -> cash(won).contentEquals(text(R.id.cashTv)) && "0".contentEquals(text(R.id.tv_mark_count)));
        assertEquals(View.VISIBLE, view(R.id.tv_count_down).getVisibility());
        ShadowToast.reset();
        view(R.id.luckRewardPopView).performClick();
        // With none left, the tap only shows a toast, and the total stays at won.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(won, user().totalCash);

        TextView countDown = view(R.id.tv_count_down);
        idleFor(3000);
        home.updateTaskList();
        // After 3000 ms of looper time the task list is refreshed, and the label must read 2400.
        await(() -> "2400".contentEquals(countDown.getText()));
        home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
        idleFor(3000);
        // Another 3000 ms pass after the removal, yet the label keeps 2400, so the countdown no
        // longer ticks on the detached views.
        assertEquals("2400", countDown.getText().toString());
    }
}
