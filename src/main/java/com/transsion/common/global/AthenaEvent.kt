package com.transsion.common.global

import android.os.Bundle
import athena.AthenaConfig
import com.transsion.baselib.utils.LogHelper
import tracking.AthenaEventTracker

/** Sends the Athena analytics event [eventName] under the app's id; nothing without an id. */
fun athenaEvent(eventName: String, bundle: Bundle = Bundle()) {
    LogHelper.log(eventName + "sendAthenaData:")
    AthenaConfig.appId?.let {
        AthenaEventTracker.e(eventName, it.toInt(), bundle)
    }
}
