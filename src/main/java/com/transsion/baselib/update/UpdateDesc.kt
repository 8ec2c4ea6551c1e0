/*
 * Holds one key and value pair of update description text.
 */
package com.transsion.baselib.update

import androidx.annotation.Keep

@Keep
data class UpdateDesc(
    val key: String,
    val value: String
)
