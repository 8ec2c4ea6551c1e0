/*
 * Ends the system splash screen for WelcomeActivity. On first use the splash view is removed at
 * once. Otherwise the view fades out over 200ms while its icon fades alongside it, and
 * SplashRemoveTask removes the view afterwards. Both paths clear the exit listener.
 */
package com.transsion.healthlife.view

import android.window.SplashScreen
import android.window.SplashScreenView

class WelcomeSplashExitListener(private val isFirstUse: Boolean, private val activity: WelcomeActivity) : SplashScreen.OnExitAnimationListener {
     override fun onSplashScreenExit(view: SplashScreenView) {
        com.transsion.common.utils.LogUtil.info("WelcomeActivity onExitAnimationListener begin")
         if (isFirstUse) {
             //Do not show anim when first use
             view.remove()
             activity.splashScreen.clearOnExitAnimationListener()
             com.transsion.common.utils.LogUtil.info("WelcomeActivity onExitAnimationListener end1")
         } else {
             val flutterAnim = view.animate().alpha(0f).setDuration(200).withEndAction(com.transsion.healthlife.view.SplashRemoveTask(view, activity))

                     val iconAnim = kotlin.jvm.internal.Ref.ObjectRef<android.view.ViewPropertyAnimator?>()
                     // iconView may be null, which leaves the Ref empty so IconAnimationStarter
                     // skips the icon fade.
                     iconAnim.element = view.iconView?.animate()?.alpha(0f)?.setDuration(200)

                     flutterAnim.withStartAction(com.transsion.healthlife.view.IconAnimationStarter(iconAnim)).start()
                     com.transsion.common.utils.LogUtil.info("WelcomeActivity onExitAnimationListener end3")
                 }
    }
}
