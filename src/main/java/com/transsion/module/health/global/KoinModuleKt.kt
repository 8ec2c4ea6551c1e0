/*
 * Koin module that supplies HealthViewModel, built with the Android Application taken from Koin,
 * and is loaded by GlobalInitialize.
 */
package com.transsion.module.health.global

import com.transsion.module.health.viewmodel.HealthViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.koin.android.ext.koin.androidApplication

val healthModule = module {
    viewModel { HealthViewModel(androidApplication()) }
}
