/*
 * Drives a DanmuView for 30 simulated seconds, logging each child add and remove through a
 * hierarchy listener, and pauses the view at 15 seconds. The test expects the first child to be
 * added, scroll fully across, and be removed showing "a". It then expects that child to be added
 * again for "b", and no children to remain after the pause.
 */
package com.tool.supertalent.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tool.supertalent.QuizTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DanmuViewTest {

    @Test
    public void anItemShowsItsMessageScrollsAcrossIsRecycledAndScrollsAgainUntilPaused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanmuView danmu = new DanmuView(activity);
        activity.setContentView(danmu);
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        List<String> events = new ArrayList<>();
        List<View> views = new ArrayList<>();
        danmu.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                views.add(child);
                events.add("+" + views.indexOf(child));
            }

            public void onChildViewRemoved(View parent, View child) {
                // A removal counts as across when translationX is within half a pixel of -(screen
                // + width) / 2; for example, a 480-pixel screen and a 120-pixel item need -300.
                // Otherwise "?" is appended.
                boolean across = Math.abs(child.getTranslationX() + (screen + child.getWidth()) / 2f) < 0.5f;
                events.add("-" + views.indexOf(child) + ((TextView) ((ViewGroup) child).getChildAt(0)).getText() + (across ? "" : "?"));
            }
        });
        danmu.setData(new ArrayList<>(Arrays.asList("a", "b")));
        danmu.postDelayed(() -> {
            events.add("pause");
            danmu.pause();
        }, 15000);
        QuizTest.idleFor(30000);

        // Keeps only the events before the pause that concern the first view seen (index 0), at
        // most four of them.
        List<String> first = events.subList(0, events.indexOf("pause")).stream()
                .filter(e -> e.matches("[-+]0.*")).limit(4).collect(Collectors.toList());
        assertEquals(events.toString(), Arrays.asList("+0", "-0a", "+0", "-0b"), first);
        // Once paused and idled, no item view may remain.
        assertEquals(0, danmu.getChildCount());
    }
}
