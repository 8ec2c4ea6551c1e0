package com.transsion.common.bean

/** A blood-oxygen reading kept on the server. */
data class RemoteWatchBloodOxygenBean(
    var bloodTime: String? = null,
    var bloodValue: String = ""
)
