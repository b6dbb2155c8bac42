/*
 * Callback receiving a selected tab's view and its MainTab type.
 */
package com.tool.supertalent.view

import android.view.View

import com.tool.supertalent.home.model.MainTab

interface OnNavigationItemSelectedListener {
    fun onNavigationItemSelected(view: View, clickTab: MainTab)
}
