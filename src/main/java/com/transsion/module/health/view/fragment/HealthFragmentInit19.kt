/*
 * Switches the app to the sport tab by calling toSportTab on every SwitchTabSpi implementation
 * that ServiceLoader finds with the fragment's class loader; with none found, nothing happens.
 */
package com.transsion.module.health.view.fragment

import com.transsion.spi.app.SwitchTabSpi
import java.util.ServiceLoader

class HealthFragmentInit19(private val fragment: HealthFragment) : () -> Unit {
    override fun invoke() {
        ServiceLoader.load(SwitchTabSpi::class.java, fragment::class.java.classLoader).forEach { spi ->
            spi.toSportTab()
        }
    }
}
