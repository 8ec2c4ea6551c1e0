/*
 * Failure handler for the set-user request; it sets the shared result flag to false.
 */
package com.transsion.common.api

import kotlin.jvm.internal.Ref

internal fun onSetUserFailure(result: Ref.BooleanRef, it: String) {
    result.element = false
}
