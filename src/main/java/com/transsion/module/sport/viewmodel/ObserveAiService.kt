/*
 * Posts the AI visibility event again for each AiServiceState.state emission, cancelling an
 * unfinished post when newer state arrives.
 */
package com.transsion.module.sport.viewmodel

import com.transsion.module.sport.service.AiServiceState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SportFragmentViewModel.observeAiService() {
    AiServiceState.state.collectLatest {
        aiServiceVisibility()
    }
}
