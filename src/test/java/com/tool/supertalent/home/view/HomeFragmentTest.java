/*
 * Drives the quiz home against the local BackendServer: opening it, right and wrong answers,
 * rewards claimed with or without the video, the empty state, tabs, receiver cleanup and a failed
 * request. Options are found through the OptionBean tag on each option view. Results are checked
 * both on screen and in the server's user and quiz state.
 */
package com.tool.supertalent.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;


import com.tool.supertalent.QuizTest;
import com.tool.supertalent.R;
import com.tool.supertalent.answer.AnswerAudioManager;
import com.tool.supertalent.answer.model.OptionBean;
import com.tool.supertalent.answer.view.AnswerWrongDialog;
import com.tool.supertalent.home.model.MainTab;
import com.tool.supertalent.task.view.DoubleRewardDialog;
import com.tool.supertalent.task.view.GetRewardSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The quiz home and its answer tab as the main screen shows them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends QuizTest {

    ViewGroup options() {
        ViewGroup box = view(R.id.optionsView);
        // The options view holds the option views either directly or inside one wrapping
        // ViewGroup. The first child is taken as the container when it is a ViewGroup.
        return box.getChildCount() > 0 && box.getChildAt(0) instanceof ViewGroup ? (ViewGroup) box.getChildAt(0) : box;
    }

    View option(boolean correct, View not) {
        for (int i = 0; i < options().getChildCount(); i++) {
            View v = options().getChildAt(i);
            // Every child is expected to carry an OptionBean tag. The not argument skips an option
            // already tried, and null comes back when no other option matches.
            if (v != not && ((OptionBean) v.getTag()).is_correct() == correct) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void openShowsThreeTabsTheAnswerTabTheUsersCashAndTheGuide() throws Exception {
        // Credits 123 cents before opening, which the cash view must show as cash(123).
        user().credit("earlier", 123);
        open();
        await(() -> cash(123).contentEquals(text(R.id.cashTv)));
        // The bottom bar has exactly three children, the first page is 0, and the first-run guide
        // is the dialog showing.
        assertEquals(3, ((ViewGroup) view(R.id.bottomNavigationView)).getChildCount());
        assertEquals(0, page());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WithdrawGuideDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rightAnswersAreClaimedOnceAfterTheCountdownOrTwiceWithTheVideo() throws Exception {
        openAtQuestion();
        CharSequence first = text(R.id.questionTv).toString();
        option(true, null).performClick();
        Dialog dialog = latest(DoubleRewardDialog.class);
        // Idles past the dialog's countdown before tapping btn_next, which claims the reward once.
        idleFor(3100);
        dialog.findViewById(R.id.btn_next).performClick();
        // One single claim adds 10 cents, and the screen then moves on to a new question.
        await(() -> user().totalCash == 10 && !first.equals(text(R.id.questionTv).toString()));
        await(() -> cash(10).contentEquals(text(R.id.cashTv)));

        option(true, null).performClick();
        latest(DoubleRewardDialog.class).findViewById(R.id.btn_bg).performClick();
        latest(GetRewardSuccessDialog.class);
        // The first answer gave 10 cents. The second, claimed through btn_bg with the video, gives
        // 2 × 12 = 24, so the total is 34.
        assertEquals(10 + 2 * 12, user().totalCash);
        // Advances past timed steps, then waits for cash(34), two answered questions and a new set
        // of options.
        idleFor(2100);
        await(() -> cash(34).contentEquals(text(R.id.cashTv)) && quiz().answered == 2 && options().getChildCount() > 0);
    }

    @Test
    public void wrongAnswerReliveReenablesTheOthersAndNextQuestionMovesOn() throws Exception {
        openAtQuestion();
        View wrong = option(false, null);
        wrong.performClick();
        // After a wrong pick, the other options stay unclickable until confirmFl is tapped.
        assertFalse(option(true, null).isClickable());
        latest(AnswerWrongDialog.class).findViewById(R.id.confirmFl).performClick();
        await(() -> option(true, null).isClickable());
        // The option already tried stays disabled after the revive.
        assertFalse(wrong.isClickable());

        CharSequence first = text(R.id.questionTv).toString();
        // A second wrong option, other than the first, ends the question.
        option(false, wrong).performClick();
        Dialog dialog = latest(AnswerWrongDialog.class);
        idleFor(3100);
        dialog.findViewById(R.id.nextQuestionTv).performClick();
        await(() -> !first.equals(text(R.id.questionTv).toString()));
        // Neither wrong answer paid anything, yet the question counts as answered once.
        assertEquals(0, user().totalCash);
        assertEquals(1, quiz().answered);
    }

    long soundReceivers() {
        // Matches by class name prefix, so nested and anonymous classes of AnswerAudioManager,
        // such as AnswerAudioManager$1, are counted too.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver().getClass().getName().startsWith(AnswerAudioManager.class.getName())).count();
    }

    @Test
    public void closingTheHomeUnregistersTheAnswerSoundsReceivers() throws Exception {
        openAtQuestion();
        assertEquals(1, soundReceivers());
        home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
        // Removing the fragment must bring the count from 1 down to 0.
        assertEquals(0, soundReceivers());
    }

    @Test
    public void noMoreQuestionsShowsTheEmptyState() throws Exception {
        // Sets the server-side progress to 30 answered before the home opens.
        quiz().answered = 30;
        open();
        await(() -> view(R.id.optionsView) != null && ((ViewGroup) view(R.id.optionsView)).getChildCount() == 1);
        // The empty state is a single child with no OptionBean tag, and the question text is
        // empty.
        assertNull(((ViewGroup) view(R.id.optionsView)).getChildAt(0).getTag());
        assertEquals("", text(R.id.questionTv).toString());
    }

    @Test
    public void tabsSwitchThePageAndTheTopBar() throws Exception {
        open();
        // switchTab(WITHDRAW) shows page 2 and hides the withdraw top bar. Tapping the second
        // bottom tab shows page 1 with that bar visible.
        home.switchTab(MainTab.WITHDRAW);
        assertEquals(2, page());
        assertEquals(View.GONE, view(R.id.withdrawNavigationView).getVisibility());
        ((ViewGroup) view(R.id.bottomNavigationView)).getChildAt(1).performClick();
        assertEquals(1, page());
        assertEquals(View.VISIBLE, view(R.id.withdrawNavigationView).getVisibility());
    }

    @Test
    public void aFailedRequestToastsAndTheScreenStaysUsable() throws Exception {
        openAtQuestion();
        // Stopping the server makes the next request fail. Toasts are reset so only the failure's
        // toast is counted.
        server.stop();
        ShadowToast.reset();
        home.updateTaskList();
        await(() -> ShadowToast.shownToastCount() > 0);
        // The home must still switch pages after the failed request.
        home.switchTab(MainTab.TASK);
        assertEquals(1, page());
    }
}
