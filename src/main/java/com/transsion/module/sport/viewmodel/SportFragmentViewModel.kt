/*
 * Keeps the sport tab order received as the set_sport_sort_result event in a state flow, which
 * holds an empty list until the first such event arrives.
 */
package com.transsion.module.sport.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.transsion.module.sport.service.AiServiceState
import com.transsion.module.sport.utils.EventBusFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SportFragmentViewModel constructor(application: Application) :
    AndroidViewModel(application) {
    val sortedTabs = MutableStateFlow(listOf<Int>())

    init {
        viewModelScope.launch(Dispatchers.Default) {
        }
        EventBusFlow.observeEvent(
            "set_sport_sort_result",
            viewModelScope,
            onReceived = { result ->
                (result as? List<*>)?.let { list ->
                    sortedTabs.value = list.filterIsInstance<Int>()
                }
            }
        )
        viewModelScope.launch {
        }
        EventBusFlow.observeEvent(
            "event_ai_open",
            viewModelScope,
            onReceived = { }
        )
    }

    override fun onCleared() {
        AiServiceState.state
        getApplication<Application>()
    }
}
