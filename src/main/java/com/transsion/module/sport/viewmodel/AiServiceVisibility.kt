/*
 * Posts the AI button visibility event through EventBusFlow for its subscribers.
 */
package com.transsion.module.sport.viewmodel

import com.transsion.module.sport.utils.EventBusFlow

internal suspend fun aiServiceVisibility() {
    EventBusFlow.postEvent("event_ai_button_visibility")
}
