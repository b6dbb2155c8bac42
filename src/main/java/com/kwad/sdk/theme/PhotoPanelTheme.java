/*
 * Look of the photo panel and its report menu; reportItemColor is a color resource id, while the
 * other colors are strings.
 */
package com.kwad.sdk.theme;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public final class PhotoPanelTheme implements Theme {
    @DrawableRes
    public int background;
    @DrawableRes
    public int shareIcon;
    @DrawableRes
    public int reportIcon;
    @DrawableRes
    public int reportItemBg;
    @DrawableRes
    public int reportCloseIcon;
    @ColorRes
    public int reportItemColor;
    public String titleColor;
    public String subtitleColor;
    public String textColor;
}
