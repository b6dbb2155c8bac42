/*
 * Colors and drawables for the comment panel and its ad. The drawables are resource ids, while
 * every color is held as a string.
 */
package com.kwad.sdk.theme;

import androidx.annotation.DrawableRes;

public final class CommentPanelTheme implements Theme {
    @DrawableRes
    public int panelBg;
    @DrawableRes
    public int adBg;
    @DrawableRes
    public int adLinkImg;
    @DrawableRes
    public int closeBtn;
    @DrawableRes
    public int adCloseImg;
    public String titleColor;
    public String subtitleColor;
    public String textColor;
    public String adTextColor;
    public String adTitleColor;
    public String adDescColor;
    public String adButtonColor;
    public String adCloseColor;
}
