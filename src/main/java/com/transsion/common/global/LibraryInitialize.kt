/*
 * Holds application-wide values and runs the library's one-time startup. initialize starts Koin
 * with the application context, points UpdateUtil at the quit text and at InitUpdateDialogFunction
 * as the update dialog factory, and registers named startup jobs with InitTaskRegistry. Three jobs
 * go in as main-thread jobs and the screen-width job as a sub-thread job. The fields in this
 * object are not assigned by initialize.
 */
package com.transsion.common.global

import android.app.Application
import com.transsion.baselib.update.UpdateUtil
import com.transsion.common.R
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.utils.LoginDetectUtil
import com.transsion.common.utils.LogUtil
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import org.koin.core.context.startKoin
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.logger.Level

object LibraryInitialize {
    var isInitialized: Boolean = false
    var defaultLocale: Locale = Locale.getDefault()
    var screenWidthDp = 0
    var screenHeightDp = 0
    var startupCount = 0
    var retryCount = 0

    /**
     * Performs the initialization steps needed by the library at the application level.
     *
     * Call this method only once, a second call fails because Koin is already started.
     *
     * @throws KoinAppAlreadyStartedException
     */
    @Throws(KoinAppAlreadyStartedException::class)
    fun initialize(application: Application) {
        LogUtil.debug("LibraryInitialize start")
        // startKoin runs first, so a second call throws KoinAppAlreadyStartedException before any
        // of the UpdateUtil settings or jobs below are changed.
        startKoin {
            logger(AndroidLogger(Level.INFO))
            androidContext(application)
        }
        //update dialog ui
        UpdateUtil.updateQuitTextRes = R.string.common_quit_application
        // The factory attaches its own DialogCancelListener, and the UpdateUtil cancel listener is
        // cleared here.
        UpdateUtil.updateCancelListener = null
        UpdateUtil.updateDialogFactory = InitUpdateDialogFunction

        // Only the engine job passes true as the second argument; the login and lifecycle jobs
        // pass false.
        InitTaskRegistry.instance.addMainJob(
            "initEngine",
            true
        ) { FlutterEngineUtil.initEngine(application) }
        InitTaskRegistry.instance.addMainJob(
            "LoginDetectUtil",
            false) { LoginDetectUtil.init() }

        InitTaskRegistry.instance.addMainJob(
            "registerActivityLifecycleCallbacks",
            false
        ) {
            application.registerActivityLifecycleCallbacks(BaseActCycleCallbacks)
        }

        // This is the only job queued for a sub thread.
        InitTaskRegistry.instance.addSubThreadJob(
            "screenWidth"
        ) { getScreenWidth(application) }

        LogUtil.debug("LibraryInitialize end")
    }
}
