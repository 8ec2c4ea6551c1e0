package com.transsion.module.health.utils

import com.transsion.common.api.PalmIDUtil

/** Drops a login check a closing screen left waiting: its callback and the job that waits on the sign-in. */
fun PalmIDUtil.finishJob() {
    loginCallback = null
    loginJob?.cancel()
}

/** The same as [finishJob], as the sleep screen calls it. */
fun PalmIDUtil.clearLoginCallback() = finishJob()
