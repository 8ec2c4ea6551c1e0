package com.transsion.spi.common

import android.content.Context

/**
 * Told when the health database migrates from one version to another.
 */
interface IDataBaseUpgradeSpi {
    fun onMigrate(context: Context, oldVersion: Int, newVersion: Int)
}
