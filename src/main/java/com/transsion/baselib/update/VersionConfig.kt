package com.transsion.baselib.update

import androidx.annotation.Keep

/** The update config read from remote config: the Android release. */
@Keep
data class VersionConfig(
    val android: Android?
)
