package com.transsion.module.health.widget

import android.content.Context
import android.widget.TextView
import chart.EntryDetail
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.transsion.module.health.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The marker over a tapped blood-oxygen bar: the reading ("97%") and when it was taken, looked up
 * by the bar's x position in the map the page gives it.
 */
class BloodMarkerView(context: Context) : MarkerView(context, R.layout.health_blood_marker) {
    private var markerMap: Map<Float, EntryDetail> = emptyMap()
    private val tvValue: TextView = findViewById(R.id.tv_marker_value)
    private val tvTime: TextView = findViewById(R.id.tv_marker_time)

    fun setMarkerMap(map: Map<Float, EntryDetail>) {
        markerMap = map
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val detail = markerMap[e.x]
        tvValue.text = if (detail != null) "${detail.value}%" else ""
        tvTime.text = if (detail != null) SimpleDateFormat("M/d HH:mm", Locale.getDefault()).format(Date(detail.time)) else ""
        super.refreshContent(e, highlight)
    }
}
