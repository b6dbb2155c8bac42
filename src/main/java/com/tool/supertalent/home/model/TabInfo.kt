/*
 * Pairs a MainTab with normal and selected image resource ids, all mutable.
 */
package com.tool.supertalent.home.model

data class TabInfo(var tabType: MainTab,
                   var tabImageNormalResId: Int,
                   var tabImageSelectedResId: Int)
