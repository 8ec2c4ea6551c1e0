/*
 * When run, starts the animator held in a shared Ref, and does nothing if the Ref still holds
 * null.
 */
package com.transsion.healthlife.view

import android.view.ViewPropertyAnimator

import kotlin.jvm.internal.Ref

class IconAnimationStarter(private val iconAnim: Ref.ObjectRef<ViewPropertyAnimator?>) : Runnable {

    override fun run() {
        val element = iconAnim.element
        if (element != null) {
            element.start()
        }
    }

}
