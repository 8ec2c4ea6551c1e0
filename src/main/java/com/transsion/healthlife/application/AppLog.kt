package com.transsion.healthlife.application

/** App.kt logs through AppLog: the app's one logger. */
typealias AppLog = xlog.Logger2
