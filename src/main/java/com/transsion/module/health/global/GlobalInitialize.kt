/*
 * Adds the health Koin module at startup, then starts a Main-dispatcher coroutine that watches
 * PalmID login events. Each true event suspends until a Flutter channel call reports back through
 * ClearMenstrualLocalDataCallback, and the Boolean it reports is logged. Configuration changes are
 * only logged.
 */
package com.transsion.module.health.global

import android.app.Application
import android.content.res.Configuration
import holder.ApplicationHolder as CommonUtils
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.utils.LogUtil
import com.transsion.module.health.flutter.ClearMenstrualLocalDataCallback
import com.transsion.spi.common.Initialize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.context.loadKoinModules

class GlobalInitialize : Initialize {
    override fun init(application: Application) {
        // Adds healthModule to an already started Koin context, so Koin must be started before
        // init runs.
        loadKoinModules(healthModule)
        // When PalmID signals that a clean is needed, ask Flutter to clear the local menstrual data
        CoroutineScope(Dispatchers.Main).launch {
            // collect runs for as long as the flow emits, and the scope is never cancelled, so
            // events are handled one at a time for the life of the process.
            PalmIDUtil.loginEventFlow.collect {
                LogUtil.info("HealthCleanDataUtil startListen needClean : $it")
                if (it) {
                    val application = CommonUtils.sApplication
                    // Suspends until ClearMenstrualLocalDataCallback resumes the continuation with
                    // a Boolean, so the next event waits until then.
                    val suspendCancellableCoroutine =
                        suspendCancellableCoroutine<Boolean> { continuation ->
                            FlutterEngineUtil.getMainChannel(application).invokeMethod(
                                "clear_menstrual_local_data",
                                "",
                                ClearMenstrualLocalDataCallback(continuation)
                            )
                        }
                    LogUtil.info(
                        "HealthCleanDataUtil startListen clearMenstrualThreeElements $suspendCancellableCoroutine"
                    )
                }
            }
        }
    }

    override fun onConfigurationChanged(application: Application, newConfig: Configuration) {
        LogUtil.info("GlobalInitialize onConfigurationChanged")
    }
}
