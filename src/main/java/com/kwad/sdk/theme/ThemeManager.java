/*
 * Process-wide holder of the current day/night mode and of a cache of per-page theme objects.
 * setMode stores the mode and sends a local broadcast, which each registered ThemeChangeReceiver
 * turns into a listener callback. The getters pick a mode-specific key, build a candidate theme
 * from the matching provider, and return whichever theme was first cached under that key.
 * registerTheme, which ThemeParser uses for asset themes, overwrites entries unconditionally.
 */
package com.kwad.sdk.theme;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.earn.matrix_callervideo.StringDecoder;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.SdkLogger;

import java.util.HashMap;
import java.util.Map;

public final class ThemeManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ThemeManager instance;

    private volatile int mode = 0;  // 日间 0,夜间 1

    /**
     * Static map shared by registerTheme and the getters. An entry written under a getter key
     * stays there until registerTheme replaces it.
     */
    private static Map<String, Theme> themeCache = new HashMap<>();

    /**
     * Obtained from the SDK's context when the singleton is constructed. All sends and
     * registrations go through this in-process broadcaster.
     */
    private LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(KsAdSDKImpl.get().getContext());

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * When the key already exists, the cached theme is returned and the freshly built argument is
     * discarded. For example, a second getFeedItemTheme call in day mode returns the first call's
     * object, including any changes made to it.
     */
    @NonNull
    private static Theme putIfAbsentTheme(@NonNull String key, @NonNull Theme theme) {
        if (!themeCache.containsKey(key)) {
            themeCache.put(key, theme);
        }
        return themeCache.get(key);
    }

    /**
     * The mode travels as an int extra under a decoded name that ThemeChangeReceiver reads back.
     * LocalBroadcastManager delivers it asynchronously on the main thread, and only to receivers
     * registered for this action.
     */
    public void sendModeBroadcast(int mode) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), mode);
        broadcastManager.sendBroadcast(intent);
    }

    private ThemeManager() {

    }

    /**
     * The filter's action has to match the one sendModeBroadcast uses and the one
     * ThemeChangeReceiver checks, or mode changes never arrive. Pair each call with
     * unregisterReceiver using the same receiver.
     */
    public void registerReceiver(ThemeChangeReceiver receiver) {
        SdkLogger.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("") + receiver);
        if (broadcastManager != null) {
            final IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
            broadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Unlike the getters, this replaces any existing entry. A null theme is ignored rather than
     * cached.
     */
    public void registerTheme(@NonNull String pageTag, Theme theme) {
        if (theme != null) {
            themeCache.put(pageTag, theme);
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * The field is written before broadcasting, so listeners that call getMode in their callback
     * see the new value. Only 1 selects night in the getters: setMode(2) stores 2 but yields day
     * themes.
     */
    public void setMode(int mode) {
        this.mode = mode;
        sendModeBroadcast(mode);
    }

    public void unregisterReceiver(ThemeChangeReceiver receiver) {
        SdkLogger.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("") + receiver);
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * The provider always builds a new theme, which is kept only if nothing is cached under the
     * key yet. The cast assumes the cached value is an EntryTitleTheme, so a different Theme type
     * registered under this key would raise ClassCastException here.
     */
    @NonNull
    public EntryTitleTheme getEntryTitleTheme() {
        String key;
        Theme theme;
        if (getMode() == 1) {
            key = StringDecoder.decode("");
            theme = entryTitleProvider.createNightTheme();
        } else {
            // 日间key 默认
            key = StringDecoder.decode("");
            theme = entryTitleProvider.createDayTheme();
        }
        return (EntryTitleTheme) putIfAbsentTheme(key, theme);
    }

    /**
     * Same key-then-provider flow as getEntryTitleTheme; the night candidate is a default
     * FeedItemTheme.
     */
    @NonNull
    public FeedItemTheme getFeedItemTheme() {
        String key;
        Theme theme;
        if (getMode() == 1) {
            key = StringDecoder.decode("");
            theme = feedItemProvider.createNightTheme();
        } else {
            // 日间key 默认
            key = StringDecoder.decode("");
            theme = feedItemProvider.createDayTheme();
        }
        return (FeedItemTheme) putIfAbsentTheme(key, theme);
    }

    /**
     * Both candidates are fully populated, because the comment panel provider sets its values
     * explicitly for each mode.
     */
    @NonNull
    public CommentPanelTheme getCommentPanelTheme() {
        String key;
        Theme theme;
        if (getMode() == 1) {
            key = StringDecoder.decode("");
            theme = commentPanelProvider.createNightTheme();
        } else {
            // 日间key 默认
            key = StringDecoder.decode("");
            theme = commentPanelProvider.createDayTheme();
        }
        return (CommentPanelTheme) putIfAbsentTheme(key, theme);
    }

    @NonNull
    public PhotoPanelTheme getPhotoPanelTheme() {
        String key;
        Theme theme;
        if (getMode() == 1) {
            key = StringDecoder.decode("");
            theme = photoPanelProvider.createNightTheme();
        } else {
            // 日间key 默认
            key = StringDecoder.decode("");
            theme = photoPanelProvider.createDayTheme();
        }
        return (PhotoPanelTheme) putIfAbsentTheme(key, theme);
    }

    /**
     * Field initializers run during construction, so these providers exist before any getter can
     * run, even though they are declared below the getters.
     */
    private final EntryTitleProvider entryTitleProvider = new EntryTitleProvider();
    private final FeedItemProvider feedItemProvider = new FeedItemProvider();
    private final CommentPanelProvider commentPanelProvider = new CommentPanelProvider();
    private final PhotoPanelProvider photoPanelProvider = new PhotoPanelProvider();

    /**
     * Only the day variant assigns values; the night variant relies on EntryTitleTheme's field
     * defaults.
     */
    class EntryTitleProvider {

        public Theme createDayTheme() {
            EntryTitleTheme theme = new EntryTitleTheme();

            theme.titleColor = StringDecoder.decode("");
            theme.subtitleColor = StringDecoder.decode("");
            theme.iconColor = StringDecoder.decode("");
            theme.arrowColor = StringDecoder.decode("");
            theme.textColor = StringDecoder.decode("");
            theme.arrowIcon = R.drawable.ksad_entrytitle_arrow;
            return theme;
        }

        /**
         * A plain instance, whose defaults already hold the night arrow drawable and the default
         * colour strings.
         */
        public Theme createNightTheme() {
            return new EntryTitleTheme();
        }
    }

    class FeedItemProvider {

        public Theme createDayTheme() {
            FeedItemTheme theme = new FeedItemTheme();
            theme.titleColor = StringDecoder.decode("");
            theme.subtitleColor = StringDecoder.decode("");
            theme.buttonColor = StringDecoder.decode("");
            theme.descColor = StringDecoder.decode("");
            theme.tagColor = StringDecoder.decode("");
            theme.covertButtonBg = R.drawable.ksad_feed_item_covert_btn_idle_bg;
            theme.closeIcon = R.drawable.ksad_content_feed_item_close;
            theme.coverBg = R.drawable.ksad_feed_item_cover_bg;
            theme.coverLargeBg = R.drawable.ksad_feed_item_cover_large_bg;
            theme.coverSmallBg = R.drawable.ksad_feed_item_cover_small_bg;
            return theme;
        }

        /**
         * Returns a default instance, whose five drawable fields already hold their night
         * variants.
         */
        public Theme createNightTheme() {
            return new FeedItemTheme();
        }
    }

    /**
     * Unlike the entry and feed providers, both variants here assign the same thirteen fields
     * explicitly, swapping each drawable for its night counterpart.
     */
    class CommentPanelProvider {

        public Theme createDayTheme() {
            CommentPanelTheme theme = new CommentPanelTheme();
            theme.panelBg = R.drawable.ksad_photo_bottom_panel_bg;
            theme.titleColor = StringDecoder.decode("");
            theme.subtitleColor = StringDecoder.decode("");
            theme.textColor = StringDecoder.decode("");
            theme.adTextColor = StringDecoder.decode("");
            theme.adTitleColor = StringDecoder.decode("");

            theme.adBg = R.drawable.ksad_comment_bottom_ad_bg;
            theme.adDescColor = StringDecoder.decode("");
            theme.adLinkImg = R.drawable.ksad_photo_comment_ad_item_link_img;
            theme.adButtonColor = StringDecoder.decode("");
            theme.closeBtn = R.drawable.ksad_photo_comment_list_panel_close_btn_normal;
            theme.adCloseColor = StringDecoder.decode("");
            theme.adCloseImg = R.drawable.ksad_comment_bottom_ad_panel_close_img;
            return theme;
        }

        public Theme createNightTheme() {
            CommentPanelTheme theme = new CommentPanelTheme();
            theme.panelBg = R.drawable.ksad_photo_bottom_panel_night_bg;

            theme.titleColor = StringDecoder.decode("");
            theme.subtitleColor = StringDecoder.decode("");
            theme.textColor = StringDecoder.decode("");
            theme.adTextColor = StringDecoder.decode("");
            theme.adTitleColor = StringDecoder.decode("");
            theme.adBg = R.drawable.ksad_comment_bottom_ad_night_bg;
            theme.adDescColor = StringDecoder.decode("");
            theme.adLinkImg = R.drawable.ksad_photo_comment_ad_item_link_img_night;
            theme.adButtonColor = StringDecoder.decode("");
            theme.closeBtn = R.drawable.ksad_photo_comment_list_panel_close_btn_night;
            theme.adCloseColor = StringDecoder.decode("");
            theme.adCloseImg = R.drawable.ksad_comment_bottom_ad_panel_close_img_night;
            return theme;
        }
    }

    /**
     * Both variants assign the same nine fields, so neither relies on PhotoPanelTheme defaults for
     * these values.
     */
    class PhotoPanelProvider {

        public Theme createDayTheme() {
            PhotoPanelTheme theme = new PhotoPanelTheme();
            theme.background = R.drawable.ksad_photo_bottom_panel_bg;

            theme.titleColor = StringDecoder.decode("");
            theme.subtitleColor = StringDecoder.decode("");
            theme.textColor = StringDecoder.decode("");
            theme.shareIcon = R.drawable.ksad_func_button_photo_share_2;
            theme.reportIcon = R.drawable.ksad_func_button_photo_report_dislike;

            // Holds a colour resource id, not a colour string like the text colours above.
            theme.reportItemColor = R.color.ksad_content_more_report_dislike_content_item_color;
            theme.reportItemBg = R.drawable.ksad_content_more_report_dislike_content_item_bg;
            theme.reportCloseIcon = R.drawable.ksad_func_button_photo_report_dislike_panel_close;
            return theme;
        }

        public Theme createNightTheme() {
            PhotoPanelTheme theme = new PhotoPanelTheme();
            theme.background = R.drawable.ksad_photo_bottom_panel_night_bg;

            theme.titleColor = StringDecoder.decode("");
            theme.subtitleColor = StringDecoder.decode("");
            theme.textColor = StringDecoder.decode("");
            theme.shareIcon = R.drawable.ksad_func_button_photo_share_night;
            theme.reportIcon = R.drawable.ksad_func_button_photo_report_dislike_night;

            theme.reportItemColor = R.color.ksad_content_more_report_dislike_content_item_color_night;
            theme.reportItemBg = R.drawable.ksad_content_more_report_dislike_content_item_bg_night;
            theme.reportCloseIcon = R.drawable.ksad_func_button_photo_report_dislike_panel_close_night;
            return theme;
        }

    }
}
