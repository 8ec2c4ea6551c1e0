package com.transsion.common.api

import android.os.Bundle
import com.transsion.common.utils.LogUtil

/** Analytics events of the sign-in flow (login clicks and results), written to the app log. */
object FAReport {
    fun e(event: String, bundle: Bundle) {
        LogUtil.info("FAReport event:$event params:$bundle")
    }
}
