package chart

/** What the chart's marker shows for one bar: the reading and the time it was taken. */
data class EntryDetail(val value: Int, val time: Long)
