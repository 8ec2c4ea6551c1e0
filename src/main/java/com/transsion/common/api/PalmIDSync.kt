/*
 * Calls syncData on each SyncServerDataSpi provider in turn, then emits true on loginStateFlow.
 */
package com.transsion.common.api

import android.app.Application
import com.transsion.spi.common.SyncServerDataSpi
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.syncServerData(application: Application) {
    // javaClass is the receiver scope's class, so providers are found through its loader.
    ServiceLoader.load(
        SyncServerDataSpi::class.java,
        javaClass.classLoader
    ).forEach {
        it.syncData(application)
    }
    PalmIDUtil.loginStateFlow.emit(true)
}
