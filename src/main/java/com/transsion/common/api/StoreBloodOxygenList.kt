/*
 * On success, stores the returned blood-oxygen list, which may be null, in the shared holder.
 */
package com.transsion.common.api

import com.transsion.common.bean.RemoteWatchBloodOxygenBean
import kotlin.jvm.internal.Ref

internal fun storeBloodOxygenList(
    it: List<RemoteWatchBloodOxygenBean>?,
    list: Ref.ObjectRef<List<RemoteWatchBloodOxygenBean?>?>
) {
    list.element = it
}
