/*
 * Decides whether a touch falls on the dialog's card view by comparing raw screen coordinates with
 * the card's on-screen position and measured size. A touch inside is left unconsumed; a touch
 * outside dismisses the fragment and is consumed.
 */
package com.transsion.module.mine.view.fragment

import android.view.MotionEvent
import android.view.View
import app.mine.databinding.CardLayoutBinding

class GdprOutsideTouchListener(
    private val binding: CardLayoutBinding,
    private val fragment: GdprDialogFragment
): View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()

        var inSide = false

        // When cardView is null, inSide stays false, so every touch counts as outside and
        // dismisses the dialog.
        binding.cardView?.let {
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + it.measuredWidth
            val bottom = top + it.measuredHeight

            // Both ends are inclusive: a card at left 100 with width 200 accepts x from 100
            // through 300.
            inSide = (y in top .. bottom) && (x in left .. right)
        }

        return if (inSide) {
            // Returning false leaves the event unconsumed, so normal touch handling continues.
            false
        } else {
            // A touch outside the card dismisses the dialog
            fragment.dismiss()
            true
        }
    }
}
