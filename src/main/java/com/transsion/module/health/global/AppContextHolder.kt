/*
 * Holds a private Application that is read again from sApplication on every access.
 */
package com.transsion.module.health.global

import android.app.Application

import holder.ApplicationHolder.sApplication

object AppContextHolder {
    private val mContext: Application
        get() = sApplication
}
