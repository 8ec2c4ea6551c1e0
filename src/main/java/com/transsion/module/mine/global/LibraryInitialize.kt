/*
 * Hooks this library into startup via Initialize, adding mineModule to Koin.
 */
package com.transsion.module.mine.global

import android.app.Application
import android.content.res.Configuration
import com.transsion.spi.common.Initialize
import org.koin.core.context.loadKoinModules

class LibraryInitialize : Initialize {
    override fun init(application: Application) {
        // Koin must already be started before this call.
        loadKoinModules(mineModule)
    }

    override fun onConfigurationChanged(application: Application, newConfig: Configuration) {

    }
}
