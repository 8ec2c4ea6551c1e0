package com.transsion.baselib.update

import androidx.annotation.Keep

/** How the update is offered to users of one app version: forced, and/or shown every time. */
@Keep
data class VersionLevel(
    val force: Boolean = false,
    val always_show: Boolean = false
)
