package com.transsion.common.device

import com.google.gson.g_2

object AppContextHolder {
    /**
     * Created once, on first access to AppContextHolder, and shared.
     */
    val gson = g_2()
}
