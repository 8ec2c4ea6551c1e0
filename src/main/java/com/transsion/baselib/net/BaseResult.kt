/*
 * Holds a server reply made of a message, a numeric flag and a typed payload.
 */
package com.transsion.baselib.net

import java.io.Serializable

data class BaseResult<T> (
    val msg: String,
    val flag: Int,
    val ret: T
) : Serializable {
    fun isSuccess(): Boolean {
        // Only a flag of exactly 1 counts as success.
        return flag == 1
    }
}
