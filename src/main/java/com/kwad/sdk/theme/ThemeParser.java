/*
 * Loads themes from an XML file in the app assets and registers them with ThemeManager.
 * loadThemeAssets opens the asset and calls parseThemes, which walks pull-parser events: it starts
 * a theme object at each section start tag, lets it read colour child elements through
 * readColorText, and stores it in a map when the section closes. Non-null results then overwrite
 * cache entries through registerTheme. Pages that already fetched a theme keep the object they
 * hold.
 */
package com.kwad.sdk.theme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.earn.matrix_callervideo.StringDecoder;
import com.kwad.sdk.api.core.ResContext;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.report.ErrorReporter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ThemeParser {
    @NonNull
    public static String readColorText(@NonNull XmlPullParser parser, @NonNull String defaultValue) {
        try {
            String value = parser.nextText();
            if (!TextUtils.isEmpty(value)) {
                // 校验颜色格式，非法时抛出异常
                Color.parseColor(value);
                return value;
            }
        } catch (Exception e) {
            SdkLogger.error(e);
            ErrorReporter.report(e);
        }

        return defaultValue;
    }

    @NonNull
    private static Map<String, Theme> parseThemes(InputStream source) throws IOException, XmlPullParserException {
        Map<String, Theme> map = new HashMap<>();

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(source, StringDecoder.decode(""));
        int type = parser.getEventType();

        EntryTitleTheme entryTitleTheme = null;
        FeedItemTheme feedItemTheme = null;

        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (StringDecoder.decode("").equals(parser.getName())) {
                        entryTitleTheme = new EntryTitleTheme();
                    } else if (StringDecoder.decode("").equals(parser.getName())) {
                        feedItemTheme = new FeedItemTheme();
                    }

                    // Each start tag inside an open section, including the section tag itself, is
                    // offered to the theme, and parseAttributes ignores names it does not match.
                    if (entryTitleTheme != null) {
                        entryTitleTheme.parseAttributes(parser);
                    }

                    if (feedItemTheme != null) {
                        feedItemTheme.parseAttributes(parser);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (StringDecoder.decode("").equals(parser.getName())) {
                        map.put(StringDecoder.decode(""), entryTitleTheme);
                        entryTitleTheme = null;
                    } else if (StringDecoder.decode("").equals(parser.getName())) {
                        map.put(StringDecoder.decode(""), feedItemTheme);
                        feedItemTheme = null;
                    }
                    break;
                default:
                    break;
            }

            // After readColorText the parser already sits on the child's END_TAG, so next() moves
            // past it and that END_TAG never reaches the switch.
            type = parser.next();
        }
        return map;
    }

    /**
     * 加载assets下的主题配置
     *
     * @param path 配置文件在assets下的相对路径
     */
    public static void loadThemeAssets(@Nullable Context context, @Nullable String path) {
        // Without a context no assets can be opened, so nothing is loaded.
        if (context == null) {
            return;
        }

        // A ResContext wraps another context; its delegated application context is the one used to
        // open the assets.
        if (context instanceof ResContext) {
            context = ((ResContext) context).getDelegatedContext().getApplicationContext();
        }

        if (TextUtils.isEmpty(path)) {
            // A null or empty path falls back to the built-in asset path.
            path = StringDecoder.decode("");// Asset下的样式文件路径
        }

        SdkLogger.debug(
                StringDecoder.decode(""),
                StringDecoder.decode(""));

        // 记录耗时
        long time = System.currentTimeMillis();

        InputStream source = null;
        try {
            source = context.getAssets().open(path);
            Map<String, Theme> themeMap = parseThemes(source);
            Set<Map.Entry<String, Theme>> themeEntries = themeMap.entrySet();
            // Registration starts only after the whole map is built, so a parse error leaves no
            // themes from this file registered.
            for (Map.Entry<String, Theme> entry : themeEntries) {
                if (entry.getValue() != null) {
                    ThemeManager.getInstance().registerTheme(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable throwable) {
            // Any failure, such as a missing asset or malformed XML, is logged as a warning and
            // not rethrown.
            SdkLogger.warn(throwable);
        } finally {
            // Closed in finally so the asset stream is released whether or not parsing succeeded;
            // a close error is only logged.
            if (source != null) {
                try {
                    source.close();
                } catch (Exception e) {
                    SdkLogger.warn(e);
                }
            }
        }

        // Logs the elapsed milliseconds, which also covers runs that failed.
        SdkLogger.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("") + (System.currentTimeMillis() - time));
    }
}
