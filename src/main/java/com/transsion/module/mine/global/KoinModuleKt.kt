/*
 * Registers five view models with Koin through the viewModel DSL, so each is created and scoped by
 * Koin's Android view model support.
 */
@file:JvmName("KoinModuleKt")

package com.transsion.module.mine.global

import com.transsion.module.mine.viewmodel.AboutViewModel
import com.transsion.module.mine.viewmodel.GuideMesViewModel
import com.transsion.module.mine.viewmodel.MesViewModel
import com.transsion.module.mine.viewmodel.MessageSettingsViewModel
import com.transsion.module.mine.viewmodel.MineViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mineModule = module {
    // Each get() resolves the constructor's parameter type, which must already be bound in a
    // loaded module, or creation fails.
    viewModel { AboutViewModel(get()) }
    viewModel { GuideMesViewModel(get())}
    viewModel { MesViewModel(get()) }
    viewModel { MineViewModel(get()) }
    viewModel { MessageSettingsViewModel(get()) }
}
