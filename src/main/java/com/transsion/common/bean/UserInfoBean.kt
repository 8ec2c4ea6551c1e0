package com.transsion.common.bean

/** The user's profile on the server. */
data class UserInfoBean(
    var openid: String? = null,
    var nick: String? = null,
    var sex: String? = null,
    var age: String? = null,
    var stature: String? = null,
    var weight: String? = null,
    var target_weight: String? = null,
    var target_steps: String? = null,
    var birthday: String? = null,
    var lastupdate: String? = null
)
