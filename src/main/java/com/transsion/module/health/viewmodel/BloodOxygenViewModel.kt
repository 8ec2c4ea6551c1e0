/*
 * Turns stored blood oxygen records into data for a seven-slot bar chart and tracks whether a
 * capable device is connected and whether a measurement is running. initData collects database
 * emissions on the IO dispatcher and posts them to bloodOxygenRecords. barEntries maps those
 * records into bars and refills entryDetailMap, and hasRecords then refills dateLabels from those
 * bars. The map and the label list are shared state rebuilt on each emission, and they are filled
 * only while the mapped LiveData are observed.
 */
package com.transsion.module.health.viewmodel

import kotlinx.coroutines.flow.Flow
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import chart.EntryDetail
import com.github.mikephil.charting.data.BarEntry
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.WatchBloodOxygenEntity
import com.transsion.common.utils.LogUtil
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.devicemanager.device.ConnectState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.ServiceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BloodOxygenViewModel(application: Application) : AndroidViewModel(application) {

    val deviceConnected = MutableLiveData(false)
    val entryDetailMap = LinkedHashMap<Float, EntryDetail>()
    val measuring = MutableLiveData(false)
    val bloodOxygenRecords = MutableLiveData<List<WatchBloodOxygenEntity>>()
    val barEntries = bloodOxygenRecords.map {
        entryDetailMap.clear()
        val entries = arrayListOf<BarEntry>()
        if (it.isNotEmpty()) {
            // Records are centered on a 7-slot chart, empty slots padded with zero bars
            val start = 3 - it.size / 2
            // For example, 3 records give start = 2, so the records take x = 3, 4 and 5, and zero
            // bars fill x = 1, 2, 6 and 7.
            var index = start
            it.forEach { bloodOxygenEntity ->
                val xPosition = (index + 1).toFloat()
                val yPosition = bloodOxygenEntity.bloodOxygen.toFloat()
                // The record time is stored as the bar's data so that hasRecords can build a date
                // label for it.
                entries.add(BarEntry(xPosition, yPosition, bloodOxygenEntity.time))
                entryDetailMap[xPosition] = EntryDetail(
                    yPosition.toInt(), bloodOxygenEntity.time
                )
                index++
            }

            var index2 = start + it.size - 1
            for (i in 0 until start) {
                // Each padding bar is inserted at the front in ascending order, so it lands before
                // the record bars.
                entries.add(i, BarEntry((i + 1).toFloat(), 0f))
            }
            for (i in index2 + 1..6) {
                // By now the list holds start + size items, so each index i appends the trailing
                // padding bars in x order.
                entries.add(i, BarEntry((i + 1).toFloat(), 0f))
            }
        }
        entries
    }

    val dateLabels = arrayListOf<String>()
    val hasRecords = barEntries.map {
        val simpleDateFormat = SimpleDateFormat("M/d", Locale.US)
        dateLabels.clear()
        val resultLabel = mutableListOf<Boolean>()
        it.forEach {
            val label = it.data
            // Padding bars carry no data, so they get an empty label, which keeps one label per
            // bar in chart order.
            val dateLabel = if(label is Long) {
                simpleDateFormat.format(Date(label))
            } else {
                ""
            }
            resultLabel.add(dateLabels.add(dateLabel))
        }
        // Empty records produce no bars, so this is false exactly when there is nothing to show.
        it.isNotEmpty()
    }

    init {
        val deviceManager = ServiceLoader.load(IDeviceManagerSpi::class.java, BloodOxygenViewModel::class.java.classLoader)
        deviceManager.forEach { spi ->
            viewModelScope.launch {
                // The device counts as connected only when one is present and the bit with value 4
                // is set in connectedDeviceFunctions.
                deviceConnected.postValue(spi.connectedDevice != null &&
                        (spi.connectedDeviceFunctions and 4) > 0)
                spi.connectStateFlow.collectLatest {
                    deviceConnected.postValue(it == ConnectState.STATE_CONNECTED &&
                            (spi.connectedDeviceFunctions and 4) > 0)
                }
            }

            viewModelScope.launch {
                spi.bloodOxyMeasureResulFlow.collectLatest {
                    LogUtil.info("getBloodOxyMeasureResulFlow $it")
                    // Any emitted measurement result ends the measuring state.
                    measuring.postValue(false)
                }
            }
        }
    }

    fun initData(rtl: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
           @Suppress("UNCHECKED_CAST") (HealthDataBase.getInstance().getThreeCircleGoalDao().observeAll() as Flow<List<WatchBloodOxygenEntity>?>).collectLatest {
               LogUtil.debug("getRecentBloodOxygenList start")
               // A failure while posting is logged instead of ending the collection.
               kotlin.runCatching {
                   it?.run {
                       bloodOxygenRecords.postValue(if (rtl) {
                           this
                       } else {
                           // Lists of size 0 or 1 are copied unchanged, and longer lists are
                           // reversed when rtl is false.
                           if (size <= 1) {
                               toList()
                           } else {
                               toMutableList().apply { reverse() }
                           }
                       })

                   }
               }.onFailure {
                   LogUtil.debug("getRecentBloodOxygenList exception $it")
               }
               LogUtil.debug("getRecentBloodOxygenList end")
           }
        }
    }
}
