package com.tool.supertalent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tool.supertalent.QuizTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DanmuViewTest {

    @Test
    public void anItemScrollsAcrossIsRecycledAndPauseClears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanmuView danmu = new DanmuView(activity);
        activity.setContentView(danmu);
        List<String> events = new ArrayList<>();
        List<View> views = new ArrayList<>();
        danmu.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                views.add(child);
                events.add("+" + views.indexOf(child));
            }

            public void onChildViewRemoved(View parent, View child) {
                events.add("-" + views.indexOf(child));
            }
        });
        danmu.setData(new ArrayList<>(Arrays.asList("a", "b")));
        QuizTest.idleFor(10000);

        View first = views.get(0);
        assertEquals(-(activity.getResources().getDisplayMetrics().widthPixels + first.getWidth()) / 2f,
                first.getTranslationX(), 0.5f);
        assertTrue(events.toString(), events.indexOf("-0") > 0);
        assertTrue(events.toString(), events.lastIndexOf("+0") > events.indexOf("-0"));
        assertSame(danmu, first.getParent());

        danmu.pause();
        assertEquals(0, danmu.getChildCount());
    }
}
