/*
 * Tests the task tab. Each task's progress comes from the server user's correctCount. Tapping an
 * unfinished task shows a toast with how many answers are still needed. A finished task is claimed
 * once through the double-reward dialog, and the withdraw row opens the withdraw tab once enough
 * answers exist.
 */
package com.tool.supertalent.task.view;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.supertalent.QuizTest;
import com.tool.supertalent.R;
import com.tool.supertalent.answer.view.AnswerFragment;
import com.tool.supertalent.home.model.MainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The task tab of the quiz home, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest extends QuizTest {

    View row(int i) {
        RecyclerView list = home.requireView().findViewById(R.id.recycleView);
        // A forced measure and layout in a fixed 320×2000 box makes the layout manager bind rows
        // without a window on screen. Otherwise findViewByPosition has no rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    CharSequence rowText(int i, int id) {
        return ((TextView) row(i).findViewById(id)).getText();
    }

    void openTasks() throws Exception {
        openAtQuestion();
        home.switchTab(MainTab.TASK);
        // Waits until row 3 exists and row 1 has a bound title.
        await(() -> row(3) != null && rowText(1, R.id.title).length() > 0);
    }

    @Test
    public void tasksShowProgressToastWhatIsLeftAndAreClaimedOnce() throws Exception {
        user().correctCount = 5;
        openTasks();
        assertEquals("Answer 5 questions right", rowText(1, R.id.title).toString());
        assertEquals("3 right answers in a row", rowText(2, R.id.title).toString());
        // The progress text is written with two digits, here 03.
        assertEquals("03", rowText(2, R.id.progressText).toString());

        row(2).findViewById(R.id.btn).performClick();
        // The toast gives the count still needed, 3 for the in-a-row task.
        assertEquals("3", ShadowToast.getTextOfLatestToast());

        row(1).findViewById(R.id.btn).performClick();
        latest(DoubleRewardDialog.class).findViewById(R.id.btn_bg).performClick();
        latest(GetRewardSuccessDialog.class);
        // The doubled claim leaves 40 cents on the server user.
        assertEquals(40, user().totalCash);
        idleFor(2100);
        // A claimed row loses its click listener, and its button background turns super_grey.
        await(() -> !row(1).findViewById(R.id.btn).hasOnClickListeners());
        GradientDrawable claimed = (GradientDrawable) row(1).findViewById(R.id.btn).getBackground();
        assertEquals(home.getResources().getColor(R.color.super_grey, null), claimed.getColor().getDefaultColor());
    }

    @Test
    public void withdrawRowToastsWhileAnswersAreNeededThenOpensTheWithdrawTab() throws Exception {
        user().correctCount = 4;
        openTasks();
        // correctCount 4 gives progress 4, and the toast "6" is what is left, 10 − 4.
        assertEquals(4, ((ProgressBar) row(0).findViewById(R.id.progress)).getProgress());
        row(0).findViewById(R.id.btn).performClick();
        assertEquals("6", ShadowToast.getTextOfLatestToast());

        // Raises the server count to 10. refreshQuestion on the AnswerFragment then reloads the
        // tasks, so progress reaches 100 and the tap opens page 2.
        user().correctCount = 10;
        for (Object f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof AnswerFragment) {
                ((AnswerFragment) f).refreshQuestion();
            }
        }
        await(() -> ((ProgressBar) row(0).findViewById(R.id.progress)).getProgress() == 100);
        row(0).findViewById(R.id.btn).performClick();
        assertEquals(2, page());
    }
}
