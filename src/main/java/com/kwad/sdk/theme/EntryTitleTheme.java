/*
 * Holds the colour strings and arrow drawable for an entry title, and updates the colours from
 * child elements of a theme XML as the parser reaches them. The field defaults describe the night
 * look, because the night provider in ThemeManager returns a plain new instance.
 */
package com.kwad.sdk.theme;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.earn.matrix_callervideo.StringDecoder;
import com.kwad.sdk.R;

import org.xmlpull.v1.XmlPullParser;

public final class EntryTitleTheme implements Theme {
    public String titleColor = StringDecoder.decode("");
    public String subtitleColor = StringDecoder.decode("");
    public String iconColor = StringDecoder.decode("");
    public String arrowColor = StringDecoder.decode("");
    public String textColor = StringDecoder.decode("");
    @DrawableRes
    public int arrowIcon = R.drawable.ksad_entrytitle_arrow_night;

    /**
     * Expects the parser on a START_TAG. Only when the tag name matches one of the decoded names
     * does readColorText consume that element's text, leaving the parser on its END_TAG. An empty
     * or unparsable value keeps the current colour.
     */
    public void parseAttributes(@NonNull XmlPullParser parser) {
        if (StringDecoder.decode("").equals(parser.getName())) {
            titleColor = ThemeParser.readColorText(parser, titleColor);
        } else if (StringDecoder.decode("").equals(parser.getName())) {
            subtitleColor = ThemeParser.readColorText(parser, subtitleColor);
        } else if (StringDecoder.decode("").equals(parser.getName())) {
            iconColor = ThemeParser.readColorText(parser, iconColor);
        } else if (StringDecoder.decode("").equals(parser.getName())) {
            arrowColor = ThemeParser.readColorText(parser, arrowColor);
        } else if (StringDecoder.decode("").equals(parser.getName())) {
            textColor = ThemeParser.readColorText(parser, textColor);
        }
    }
}
