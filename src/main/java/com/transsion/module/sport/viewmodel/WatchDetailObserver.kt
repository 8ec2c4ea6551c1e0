/*
 * Builds the headline value of a watch workout detail whenever a source of target changes. It
 * writes only when both the distance-sport flag and the record are set, showing converted distance
 * for distance sports and calories otherwise.
 */
package com.transsion.module.sport.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.transsion.module.sport.utils.convertDistance
import com.transsion.module.sport.utils.formatCalories
import com.transsion.module.sport.utils.formatDistance

class WatchDetailObserver(
    private val viewModel: SportWatchDetailViewModel,
    private val target: MediatorLiveData<String>
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val mode = viewModel.isDistanceSport.value
        val record = viewModel.record.value
        if (mode != null && record != null) {
            target.value = if (mode) {
                formatDistance(convertDistance(record.distance))
            } else {
                formatCalories(record.calories)
            }
        }
    }
}
