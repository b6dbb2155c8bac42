/*
 * Holds the colour strings and drawable ids for a feed item, with night drawables as the field
 * defaults, and updates colours from matching child elements of a theme XML. ThemeParser calls
 * parseAttributes for each start tag inside the feed-item section, while ThemeManager's day
 * provider assigns all ten fields in code.
 */
package com.kwad.sdk.theme;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.earn.matrix_callervideo.StringDecoder;
import com.kwad.sdk.R;

import org.xmlpull.v1.XmlPullParser;

public final class FeedItemTheme implements Theme {
    public String titleColor = StringDecoder.decode("");
    public String subtitleColor = StringDecoder.decode("");
    public String descColor = StringDecoder.decode("");
    public String buttonColor = StringDecoder.decode("");
    public String tagColor = StringDecoder.decode("");
    /**
     * The drawable ids are set only in code, because parseAttributes updates colour strings and
     * nothing else.
     */
    @DrawableRes
    public int covertButtonBg = R.drawable.ksad_feed_item_covert_btn_idle_bg_night;
    @DrawableRes
    public int closeIcon = R.drawable.ksad_content_feed_item_close_night;
    @DrawableRes
    public int coverBg = R.drawable.ksad_feed_item_cover_bg_night;
    @DrawableRes
    public int coverLargeBg = R.drawable.ksad_feed_item_cover_large_bg_night;
    @DrawableRes
    public int coverSmallBg = R.drawable.ksad_feed_item_cover_small_bg_night;


    /**
     * Each matching tag's text replaces one colour through readColorText, which keeps the current
     * value when the text is empty or not a parsable colour. tagColor is not among the names
     * checked here, so it is set only in code.
     */
    public void parseAttributes(@NonNull XmlPullParser parser) {
        if (StringDecoder.decode("").equals(parser.getName())) {
            titleColor = ThemeParser.readColorText(parser, titleColor);
        } else if (StringDecoder.decode("").equals(parser.getName())) {
            subtitleColor = ThemeParser.readColorText(parser, subtitleColor);
        } else if (StringDecoder.decode("").equals(parser.getName())) {
            buttonColor = ThemeParser.readColorText(parser, buttonColor);
        } else if (StringDecoder.decode("").equals(parser.getName())) {
            descColor = ThemeParser.readColorText(parser, descColor);
        }
    }
}
