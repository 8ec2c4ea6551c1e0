package com.transsion.spi.common

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * A tab page of MainActivity, loaded through ServiceLoader and shown in [getIndex] order.
 */
interface MainFragmentSpi {
    fun getFragment(): Fragment

    fun getTitleId(): Int

    fun getIconId(): Int

    fun getIndex(): Int

    /** Called once the goal dialog step of MainActivity is over. */
    fun afterTargetDialog(context: Context)
}
