/*
 * Runs after the splash fade finishes. It removes the splash view, clears the activity's splash
 * exit listener and logs completion.
 */
package com.transsion.healthlife.view

import android.window.SplashScreenView

import com.transsion.common.utils.LogUtil

class SplashRemoveTask(private val splashView: SplashScreenView, private val activity: WelcomeActivity) : Runnable {
        override fun run() {
            splashView.remove()
            activity.splashScreen.clearOnExitAnimationListener()
            LogUtil.info("WelcomeActivity onExitAnimationListener end2")
        }
}
