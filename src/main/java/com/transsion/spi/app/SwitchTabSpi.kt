package com.transsion.spi.app

import android.content.Context

/**
 * Switches the home screen's tabs from other modules.
 */
interface SwitchTabSpi {
    fun toHomePage(context: Context, tabIndex: Int)

    fun toSportTab()
}
