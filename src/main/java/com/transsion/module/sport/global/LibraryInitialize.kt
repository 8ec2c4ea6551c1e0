package com.transsion.module.sport.global

import android.app.Application
import android.content.res.Configuration
import com.transsion.spi.common.Initialize
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The sport module's start hook: passes each configuration change on to the sport screens. */
class LibraryInitialize : Initialize {
    override fun init(application: Application) {
    }

    override fun onConfigurationChanged(application: Application, newConfig: Configuration) {
        configFlow.tryEmit(Configuration(newConfig))
    }

    companion object {
        private val configFlow = MutableSharedFlow<Configuration>(extraBufferCapacity = 1)

        /** The configurations the app reports, newest first read by each sport activity. */
        val screenConfigFlow: SharedFlow<Configuration> = configFlow
    }
}
