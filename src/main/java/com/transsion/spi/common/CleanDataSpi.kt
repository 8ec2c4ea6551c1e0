package com.transsion.spi.common

/**
 * Clears a module's local user data when the user data is reset.
 */
interface CleanDataSpi {
    fun clean()
}
