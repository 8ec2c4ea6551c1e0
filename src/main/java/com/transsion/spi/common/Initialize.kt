package com.transsion.spi.common

import android.app.Application
import android.content.res.Configuration

/**
 * A module's start-up hook: App loads every registered one through ServiceLoader, calls [init]
 * once at start and [onConfigurationChanged] on each configuration change.
 */
interface Initialize {
    fun init(application: Application)

    fun onConfigurationChanged(application: Application, newConfig: Configuration)
}
