package com.transsion.module.sport.service

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the AI coach service is available; the Sport tab shows its button from this. */
object AiServiceState {
    val state = MutableStateFlow(false)
}
