/*
 * Handles a successful distance request by storing the returned bean in the shared holder,
 * replacing any earlier value.
 */
package com.transsion.common.api

import com.transsion.common.bean.SportDistanceBean
import kotlin.jvm.internal.Ref

private class GetRemoteTotalDistResult(private val result: Ref.ObjectRef<SportDistanceBean>) {
    suspend operator fun invoke(it: SportDistanceBean) {
        result.element = it
    }
}
