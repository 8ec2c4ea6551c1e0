/*
 * Logs a failed blood-oxygen request and sets the holder to null, so failure stays distinct from
 * an empty result.
 */
package com.transsion.common.api

import com.transsion.common.bean.RemoteWatchBloodOxygenBean
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

internal fun onBloodOxygenFailure(
    it: String,
    list: Ref.ObjectRef<List<RemoteWatchBloodOxygenBean?>?>
) {
    LogUtil.debug("getBloodOxygenList fail $it")
    list.element = null
}
