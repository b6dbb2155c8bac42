/*
 * Tests ThemeManager's mode delivery, its mode-dependent themes, and ThemeParser's colour text
 * check. setUp initializes the SDK and clears the static themeCache by reflection, so a theme
 * cached by an earlier test or mode is not returned again. The theme test calls setUp between
 * modes for the same reason. setMode idles the main looper after each change, so delivery to
 * receivers is complete before the checks.
 */
package com.kwad.sdk.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Xml;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.R;
import com.kwad.sdk.core.report.ErrorReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> modes = new ArrayList<>();
    /**
     * Records every mode delivered to the receiver, in order.
     */
    private final ThemeListener listener = modes::add;

    @Before
    public void setUp() throws Exception {
        KsAdSDKImpl.get().init(context);
        // all theme keys are the one hidden key, so each test starts with an empty cache
        Field cache = ThemeManager.class.getDeclaredField("themeCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void setMode(int mode) {
        ThemeManager.getInstance().setMode(mode);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void modeReachesRegisteredReceiversOnly() {
        ThemeManager manager = ThemeManager.getInstance();
        ThemeChangeReceiver<ThemeListener> receiver = new ThemeChangeReceiver<>(listener);
        manager.registerReceiver(receiver);
        setMode(1);
        assertEquals(Arrays.asList(1), modes);
        assertEquals(1, manager.getMode());

        manager.unregisterReceiver(receiver);
        // After unregistering, mode 0 still changes getMode but adds nothing to the list.
        setMode(0);
        assertEquals(Arrays.asList(1), modes);
        assertEquals(0, manager.getMode());
    }

    @Test
    public void themeFollowsTheModeAndARegisteredThemeWins() throws Exception {
        setMode(0);
        assertEquals(R.drawable.ksad_photo_bottom_panel_bg, ThemeManager.getInstance().getPhotoPanelTheme().background);

        // Without clearing, the day theme cached above would be returned for mode 1 too.
        setUp();
        setMode(1);
        PhotoPanelTheme night = ThemeManager.getInstance().getPhotoPanelTheme();
        assertEquals(R.drawable.ksad_photo_bottom_panel_night_bg, night.background);
        assertEquals(R.color.ksad_content_more_report_dislike_content_item_color_night, night.reportItemColor);
        assertNotNull(context.getDrawable(night.reportIcon));

        setUp();
        EntryTitleTheme mine = new EntryTitleTheme();
        // A registered theme takes precedence over the one built for the mode.
        ThemeManager.getInstance().registerTheme("", mine);
        assertSame(mine, ThemeManager.getInstance().getEntryTitleTheme());
    }

    private static XmlPullParser at(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // Moves from the document start onto the element, so readColorText begins at the tag.
        parser.next();
        return parser;
    }

    @Test
    public void colourTextIsCheckedAndBadTextReported() throws Exception {
        assertEquals("#ff0000", ThemeParser.readColorText(at("<c>#ff0000</c>"), "#000000"));
        // Empty text yields the fallback colour.
        assertEquals("#000000", ThemeParser.readColorText(at("<c></c>"), "#000000"));
        int errors = ErrorReporter.getErrors().size();
        // Text that is not a colour yields the fallback and adds exactly one error report.
        assertEquals("#000000", ThemeParser.readColorText(at("<c>blue-ish</c>"), "#000000"));
        assertEquals(errors + 1, ErrorReporter.getErrors().size());
    }
}
