package com.transsion.module.sport.utils

import android.app.Application
import holder.ApplicationHolder

/** The application, for sport code that runs without a screen (service, SPI, global state). */
fun appContext(): Application = ApplicationHolder.sApplication

fun sportApplication(): Application = ApplicationHolder.sApplication
