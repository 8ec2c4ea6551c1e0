/*
 * Logs an empty blood-oxygen response and stores an empty list, unlike failure, which stores null.
 */
package com.transsion.common.api

import com.transsion.common.bean.RemoteWatchBloodOxygenBean
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

internal fun logBloodOxygenEmpty(list: Ref.ObjectRef<List<RemoteWatchBloodOxygenBean?>?>) {
    LogUtil.debug("getBloodOxygenList data empty")
    list.element = emptyList()
}
