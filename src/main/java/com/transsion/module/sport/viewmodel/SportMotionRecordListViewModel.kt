/*
 * Holds the records list's filter state and turns view events into list events. send dispatches
 * each SportViewEvent, and type changes go through load. load stores the type and the selected
 * option, reads the records on the IO dispatcher, then emits the loading events and ListLoaded
 * with one empty section per month. A later ShowData fills one section with that month's records
 * for the current type, emitted as ItemsUpdated.
 */
package com.transsion.module.sport.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.entity.node.BaseNode
import com.transsion.module.sport.R
import com.transsion.module.sport.repository.SportMotionRecordListRepo
import com.transsion.module.sport.utils.DataUtil
import com.transsion.module.sport.view.adapter.MonthSectionItem
import com.transsion.module.sport.view.adapter.SportEntityItem
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** What the records list shows: the sport-type options and the motion type queried. */
data class SportMotionRecordState(val typeOptions: TypeOptions = TypeOptions(), val query: Query = Query()) {
    /**
     * titleResIds and types are parallel arrays, and selectedIndex indexes both: type -1 (all) is
     * index 0, and -1 means no option matches.
     */
    class TypeOptions(
        val titleResIds: IntArray = intArrayOf(R.string.sport_all_records, R.string.sport_outdoor_running, R.string.sport_Walk, R.string.sport_outdoor_cycling),
        val types: IntArray = intArrayOf(-1, DataUtil.SportType.TYPE_RINNING, DataUtil.SportType.TYPE_WALKING, DataUtil.SportType.TYPE_BIKING),
        val selectedIndex: Int = -1,
    )
    /**
     * -1 queries every sport type.
     */
    data class Query(val motionType: Int = -1)
}

sealed class SportMotionRecordEvent {
    object ShowTypeSelect : SportMotionRecordEvent()
    data class Loading(val show: Boolean) : SportMotionRecordEvent()
    class ListLoaded(val items: List<MonthSectionItem>) : SportMotionRecordEvent()
    class ItemsUpdated(val parent: MonthSectionItem, val newData: List<BaseNode>) : SportMotionRecordEvent()
}

/** The records list: records of the chosen sport type grouped by month, newest first. */
class SportMotionRecordListViewModel : ViewModel() {
    val uiState: StateFlow<SportMotionRecordState> get() = state
    private val state = MutableStateFlow(SportMotionRecordState())
    /**
     * replay = 1 gives the latest event to a collector that subscribes late; the extra buffer lets
     * the non-suspending tryEmit succeed while collectors lag.
     */
    val events = MutableSharedFlow<SportMotionRecordEvent>(replay = 1, extraBufferCapacity = 16)

    fun currentState() = state.value

    fun onEvent(event: SportViewEvent) = send(event)

    fun send(event: SportViewEvent) {
        // Clear resets the state and emits nothing. Refresh reloads the stored type. TypeSelect
        // maps a clicked title position to its type, so a position outside types throws.
        when (event) {
            is SportViewEvent.ActionClick -> events.tryEmit(SportMotionRecordEvent.ShowTypeSelect)
            is SportViewEvent.Clear -> state.value = SportMotionRecordState()
            is SportViewEvent.LoadData -> load(event.motionType)
            is SportViewEvent.Refresh -> load(state.value.query.motionType)
            is SportViewEvent.TypeSelect -> load(state.value.typeOptions.types[event.clickTitlePos])
            is SportViewEvent.ShowData -> viewModelScope.launch {
                val month = event.data.date
                val records = withContext(Dispatchers.IO) {
                    // Date(year, month, 1) turns the section's date back into the first day of its
                    // local month, in epoch millis.
                    SportMotionRecordListRepo.queryOneMonthData(state.value.query.motionType, Date(month.year, month.month, 1).time)
                }.sortedByDescending { it.startTime }
                // Each record becomes a node with no children; the parent section comes along so
                // the view knows where to attach them.
                events.emit(SportMotionRecordEvent.ItemsUpdated(event.data, records.map { SportEntityItem(it, mutableListOf()) }))
            }
        }
    }

    private fun load(type: Int) {
        val options = state.value.typeOptions
        // The state is replaced before the query so the selected option updates at once; indexOf
        // gives -1 for a type that is not among the options.
        state.value = SportMotionRecordState(
            SportMotionRecordState.TypeOptions(options.titleResIds, options.types, options.types.indexOf(type)),
            SportMotionRecordState.Query(type),
        )
        viewModelScope.launch {
            events.emit(SportMotionRecordEvent.Loading(true))
            // Every record is read, then filtered in memory; type -1 keeps them all.
            val all = withContext(Dispatchers.IO) { SportMotionRecordListRepo.queryAll() }
                .filter { type == -1 || it.type == type }
            // Each start time is cut to the first day of its local month, deduplicated and sorted
            // newest first: records on 3 and 20 March and 1 February give two sections, March then
            // February.
            val months = all.map { Date(it.startTime).let { d -> Date(d.year, d.month, 1) } }.distinct()
                .sortedDescending().map { MonthSectionItem(it, ArrayList()) }
            // With no records there is no first section, and ListLoaded carries an empty list.
            months.firstOrNull()?.isFirst = true
            // The loading indicator is hidden before the list is emitted.
            events.emit(SportMotionRecordEvent.Loading(false))
            events.emit(SportMotionRecordEvent.ListLoaded(months))
        }
    }
}
