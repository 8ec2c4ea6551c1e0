/*
 * Builds a week picker for the current month and the 23 months before it, listing each month's
 * Sunday-to-Saturday weeks whose Sunday falls in that month. onCreate first works out today, the
 * Sunday of the current week and an optional preselected week from intent extras. It then fills
 * one CalendarGroup per month with CalendarDay entries flagged as future, current or selected,
 * oldest month first, and scrolls to the end. Tapping a week posts its date on the default
 * EventBus and closes the screen.
 */
package com.sybenex.widgetlib.timeSelect.week

import android.os.Bundle
import permission.PermissionHost
import calendar.CalendarDateRange
import calendar.CalendarDay
import adapter.WeekAdapter
import com.sybenex.widgetlib.R
import com.sybenex.widgetlib.databinding.WidgetlibActivityWeekBinding
import com.sybenex.widgetlib.timeSelect.base.GroupedGridLayoutManager
import com.sybenex.widgetlib.timeSelect.bean.CalendarGroup
import org.greenrobot.eventbus.EventBus
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WeekActivity : PermissionHost() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var mBinding: WidgetlibActivityWeekBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = WidgetlibActivityWeekBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.toolbar.setNavigationOnClickListener {
            finish()
        }

        val adapter = WeekAdapter(this)
        mBinding.rvWeek.adapter = adapter

        val weekManager = GroupedGridLayoutManager(this, 4, adapter)
        mBinding.rvWeek.layoutManager = weekManager
        // The picked day's date leaves through EventBus, not an activity result, and the screen
        // finishes right after posting; the Boolean argument is ignored.
        adapter.setDayClickListener { day: CalendarDay, _: Boolean ->
            EventBus.getDefault().post(day.date)
            super@WeekActivity.finish()
        }

        // Each extra defaults to -1, and the selection moves only when all three are present, with
        // month_selected applied as a zero-based Calendar.MONTH value. If any extra is missing,
        // the selection stays at the current moment and is not stepped back to Sunday.
        val year_select = intent.getIntExtra("year_selected", -1)
        val month_select = intent.getIntExtra("month_selected", -1)
        val day_select = intent.getIntExtra("day_selected", -1)
        val defaultSelectCalendar = Calendar.getInstance()
        if (year_select != -1 && month_select != -1 && day_select != -1) {
            defaultSelectCalendar.set(Calendar.YEAR, year_select)
            defaultSelectCalendar.set(Calendar.MONTH, month_select)
            defaultSelectCalendar.set(Calendar.DAY_OF_MONTH, day_select)
            // Step back to the Sunday that starts the selected week, e.g. Wednesday (4) with
            // Sunday (1) adds -3, whatever the locale's firstDayOfWeek.
            defaultSelectCalendar.add(Calendar.DATE, Calendar.SUNDAY - defaultSelectCalendar.get(Calendar.DAY_OF_WEEK)) // 获取选中日期所在周的第一天
        }
        // The year-month pattern titles each group; the month-day pattern labels each week's first
        // and last day.
        val dateFormat: DateFormat =
            SimpleDateFormat(getString(R.string.widgetlib_format_year_month), Locale.getDefault())
        val monthDayFormat: DateFormat =
            SimpleDateFormat(
                getString(R.string.widgetlib_format_month_dot_day), Locale.getDefault()
            )
        val bean = ArrayList<CalendarGroup>()
        val indexCalendar = Calendar.getInstance()
        val yearNow = indexCalendar.get(Calendar.YEAR)
        val monthNow = indexCalendar.get(Calendar.MONTH)
        val dayNow = indexCalendar.get(Calendar.DAY_OF_MONTH)
        val currentCalendar = Calendar.getInstance()
        // This is the same step back as for the selection, so isCurrentWeek can compare each
        // week's start against this Sunday.
        currentCalendar.add(Calendar.DATE, Calendar.SUNDAY - currentCalendar.get(
            Calendar.DAY_OF_WEEK)) // 获取当前日期所在周的第一天

        for (i in 0..23) {
            val group = CalendarGroup()
            val date = indexCalendar.time
            group.title = dateFormat.format(date)

            // 数据条目
            val calendarDayList: MutableList<CalendarDay> = ArrayList()
            val lastYear = indexCalendar.get(Calendar.YEAR)
            val lastMonth = indexCalendar.get(Calendar.MONTH)
            val calendarDateRangeList = ArrayList<CalendarDateRange>()
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, lastYear)
            calendar.set(Calendar.MONTH, lastMonth)

            // Setting DAY_OF_WEEK_IN_MONTH 1 with DAY_OF_WEEK SUNDAY after YEAR and MONTH resolves
            // to the month's first Sunday. For a month whose 1st is a Wednesday, that is the 5th,
            // and days 1 to 4 fall in the previous month's last range.
            calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, 1)
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            // The week count only bounds the loop; the month check below ends it once a week would
            // start in the next month. For example, Sundays on the 5th, 12th, 19th and 26th of a
            // 31-day month give four ranges, and the next start, the 2nd of the following month,
            // breaks out.
            val maximumNo = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH)
            var startDate = calendar.time

            if (maximumNo > 0) {
                for (j in 0 until maximumNo) {
                    // 与月份相等才添加一周的范围
                    val currentMonth: Int = calendar.get(Calendar.MONTH)
                    if (currentMonth == lastMonth) {
                        // The end is the Saturday six days later and may fall in the next month,
                        // e.g. from the 26th to the 1st of a 31-day month's successor.
                        calendar.add(Calendar.DAY_OF_YEAR, 6)
                        val endDate = calendar.time
                        val calendarDateRange = CalendarDateRange(startDate, endDate)
                        calendarDateRangeList.add(calendarDateRange)
                        calendar.add(Calendar.DAY_OF_YEAR, 1)
                        startDate = calendar.time
                    } else {
                        break
                    }
                }
            }

            if (calendarDateRangeList.isNotEmpty()) {
                for (range in calendarDateRangeList) {
                    val calendarDay = CalendarDay().apply {
                        this.year = indexCalendar.get(Calendar.YEAR)
                        this.month = indexCalendar.get(Calendar.MONTH)
                        val calendarTemp = Calendar.getInstance()
                        calendarTemp.time = range.startDate
                        this.dayOfMonth = calendarTemp[Calendar.DAY_OF_MONTH]
                        this.startLabel = monthDayFormat.format(calendarTemp.time)
                        // This is true only when the week's Sunday is strictly after today,
                        // compared by year, then month, then day. With today the 10th, a week
                        // starting the 14th is future, but one starting the 7th, which contains
                        // today, is not.
                        this.isFuture =
                            calendarTemp.get(Calendar.YEAR) > yearNow || calendarTemp.get(
                                Calendar.YEAR
                            ) == yearNow && calendarTemp.get(
                                Calendar.MONTH
                            ) > monthNow || calendarTemp.get(
                                Calendar.YEAR
                            ) == yearNow && calendarTemp.get(
                                Calendar.MONTH
                            ) == monthNow && calendarTemp.get(
                                Calendar.DAY_OF_MONTH
                            ) > dayNow

                        this.isCurrentWeek =
                            calendarTemp.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) && calendarTemp.get(
                                Calendar.MONTH
                            ) == currentCalendar.get(Calendar.MONTH) && calendarTemp.get(
                                Calendar.DAY_OF_MONTH
                            ) == currentCalendar.get(
                                Calendar.DAY_OF_MONTH
                            )
                        // Only the week whose Sunday equals defaultSelectCalendar's date is
                        // marked.
                        this.isSelected =
                            calendarTemp.get(Calendar.YEAR) == defaultSelectCalendar.get(Calendar.YEAR) && calendarTemp.get(
                                Calendar.MONTH
                            ) == defaultSelectCalendar.get(Calendar.MONTH) && calendarTemp.get(
                                Calendar.DAY_OF_MONTH
                            ) == defaultSelectCalendar.get(
                                Calendar.DAY_OF_MONTH
                            )
                        calendarTemp.time = range.endDate
                        this.endLabel = monthDayFormat.format(calendarTemp.time)
                    }
                    calendarDayList.add(calendarDay)
                }
            }
            group.calendarBeanList = calendarDayList

            // Inserting at index 0 reverses the loop order, so the oldest month comes first and
            // the current month last.
            bean.add(0, group)

            // add clamps the day of month, e.g. the 31st becomes the last day of a shorter month.
            // Only YEAR and MONTH are read from indexCalendar, so the months still step back one
            // at a time.
            indexCalendar.add(Calendar.MONTH, -1)
        }

        adapter.groups = bean
        adapter.setHasData(true)
        adapter.notifyDataSetChanged()

        // Posting defers the scroll to a later message on the view's queue, after the data change
        // above, so it jumps to the adapter's final row.
        mBinding.rvWeek.post {
            mBinding.rvWeek.scrollToPosition(adapter.rowCount - 1)
        }
    }

}
