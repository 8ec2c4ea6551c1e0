/*
 * Keeps one shared Gson instance for the whole app.
 */
package com.transsion.common.device

import com.google.gson.Gson

object AppContextHolder {
    val gson = Gson()
}
