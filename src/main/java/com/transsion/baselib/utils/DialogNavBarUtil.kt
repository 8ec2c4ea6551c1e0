/*
 * Positions a CustomDialog at the bottom of its window, lifted by the system navigation bar
 * height. This happens only on API 30 and above, and only when the display metrics height equals
 * the bottom edge of the current window bounds. The check runs when the method is called, but the
 * window change waits for the first global layout of the dialog's decor view.
 */
package com.transsion.baselib.utils

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.transsion.widgetslib.dialog.CustomDialog

object DialogNavBarUtil {

    // Moves the dialog above the navigation bar when the display height reaches the bottom of the window bounds.
    fun applyNavBarOffset(dialog: CustomDialog) {
        val wm = dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Below API 30 currentWindowMetrics is not available, so the flag stays false and the
        // dialog is left untouched.
        val is30 = Build.VERSION.SDK_INT >= 30
        val isNeedStatusBarHeight =
            if (is30) dialog.context.resources.displayMetrics.heightPixels == wm.currentWindowMetrics.bounds.bottom else false
        if (!isNeedStatusBarHeight) return
        // If the dialog has no window or decor view yet, no listener is registered and the call
        // does nothing.
        dialog.window?.decorView?.viewTreeObserver
            ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so later layout passes do not apply the
                    // offset again. This includes the pass caused by the attribute change below.
                    dialog.window?.decorView?.viewTreeObserver
                        ?.removeOnGlobalLayoutListener(this)
                    dialog.window?.setGravity(Gravity.BOTTOM)
                    // Assigning the modified attributes back to the window is what makes the new
                    // gravity offset take effect.
                    dialog.window?.attributes = dialog.window?.attributes?.apply {
                        val navigationBarHeight =
                            dialog.context.resources.getIdentifier(
                                "navigation_bar_height", "dimen", "android"
                            )
                        // With Gravity.BOTTOM, y is the distance from the bottom edge. If the
                        // framework dimen is missing, getIdentifier returns 0 and
                        // getDimensionPixelSize throws.
                        y = dialog.context.resources.getDimensionPixelSize(navigationBarHeight)
                    }
                }
            })
    }
}
