package com.transsion.baselib.utils

import android.os.Bundle
import athena.AthenaUtils
import tracking.AthenaEventTracker

/** Sends this event name with [bundle] to Athena analytics under the app's page id (none: only logged). */
fun String.sendAthenaData(bundle: Bundle) {
    LogHelper.log(this + "sendAthenaData:")
    AthenaUtils.getAthenaPageId()?.let { AthenaEventTracker.e(this, it.toInt(), bundle) }
}
