/*
 * Stores the fetched feedback URL in the shared result holder.
 */
package com.transsion.common.api

import kotlin.jvm.internal.Ref

internal fun storeFeedbackUrl(
    it: String,
    res: Ref.ObjectRef<String?>
) {
    res.element = it
}
