/*
 * Callback for a tap on the withdraw navigation bar, which passes the tapped view.
 */
package com.tool.supertalent.personal.view

import android.view.View

interface OnWithdrawNavigationListener {

    fun onWithdrawClick(v: View)

}
