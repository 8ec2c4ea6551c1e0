package calendar

import java.util.Date

/**
 * 日历的日期范围
 */
data class CalendarDateRange(val startDate: Date?, val endDate: Date)
