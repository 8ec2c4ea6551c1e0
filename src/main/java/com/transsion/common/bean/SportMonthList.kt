package com.transsion.common.bean

/** Months (key) and their days (values) that hold sport data. */
data class SportMonthList(
    val months: Map<String, List<Int>>
)
