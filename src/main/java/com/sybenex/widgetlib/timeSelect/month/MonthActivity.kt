/*
 * Builds a month picker laid out four months per row and grouped by year. It covers the current
 * year, the year before, and the months after the current month in the year before that. onCreate
 * sets up the toolbar and pairs MonthAdapter with a GroupedGridLayoutManager that reads span sizes
 * from it. It then fills CalendarGroup objects in a do-while loop that moves a Calendar back one
 * year per pass. Each group is inserted at the front, so the list ends in ascending year order
 * before it is handed to the adapter.
 */
package com.sybenex.widgetlib.timeSelect.month

import android.os.Bundle
import android.view.View
import calendar.CalendarDay
import com.sybenex.widgetlib.R
import com.sybenex.widgetlib.timeSelect.base.GroupedGridLayoutManager
import com.sybenex.widgetlib.timeSelect.bean.CalendarGroup
import permission.PermissionHost
import app.ui.listener.ActionClickListener
import app.calendar.select.MonthAdapter
import app.calendar.select.MonthDaySelectListener
import viewbinding.MonthActivityBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * @desc：月界面
 */

class MonthActivity : PermissionHost() {
    companion object {
        // default value of the selection extras
        const val DEFAULT_SELECTION = 0
    }

    /*
    * Binding
    * */
    private lateinit var binding: MonthActivityBinding

    /*
    * LifeCycle
    * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Run
        val view: View = MonthActivityBinding.inflate(layoutInflater).let {
            binding = it
            it.root
        }
        setContentView(view)

        // Conf
        run {
            // Toolbar
            run {
                binding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 7)) // back navigation
            }

            // Month
            run {
                val monthGroupAdapter = MonthAdapter(this@MonthActivity)
                binding.rvMonth.setAdapter(monthGroupAdapter)
                // monthGroupAdapter is also the span provider, so span sizes come from the same
                // groups it displays; with four spans, a full year of twelve months fills three
                // rows.
                val gridLayoutManager1 = GroupedGridLayoutManager(
                    this@MonthActivity,
                    4, monthGroupAdapter
                )
                binding.rvMonth.setLayoutManager(gridLayoutManager1)
                monthGroupAdapter.setListener(MonthDaySelectListener(this@MonthActivity))

                // Holder init
                val bonus: MutableList<CalendarGroup> = ArrayList()
                /*
                     * 时间的渲染
                     * */
                // 格式转换工具
                val sdf: DateFormat = SimpleDateFormat(
                    getString(R.string.widgetlib_format_year),
                    Locale.getDefault()
                )

                // 当前日历
                run {
                    // 判断是否存在传递的时间
                    val year_selected = intent.getIntExtra("year_selected", DEFAULT_SELECTION)
                    // Both extras default to DEFAULT_SELECTION (0), which no generated year
                    // equals, so with no extras no month is selected; month_selected is compared
                    // with 0-based month indices.
                    val month_selected = intent.getIntExtra("month_selected", DEFAULT_SELECTION)
                    val calendar = Calendar.getInstance()
                    val year_cur = calendar.get(Calendar.YEAR)
                    val month_cur = calendar.get(Calendar.MONTH)
                    var year_pass = 0
                    // The first pass builds the current year and leaves year_pass at 1, so the
                    // loop runs again. The second pass builds the previous year, adds a partial
                    // group for the year before that unless the current month is December (11),
                    // and breaks. With month_cur 2 this gives 9 + 12 + 12 = 33 months; in December
                    // it gives 24.
                    do {
                        year_pass++
                        val calendarGroup = CalendarGroup()
                        val calendarBeans: MutableList<CalendarDay> = ArrayList()
                        calendarGroup.title = (sdf.format(calendar.time))
                        val year = calendar.get(Calendar.YEAR)
                        // 数据渲染
                        for (index_month in 0..11) {
                            val bean = CalendarDay()
                            bean.year = year
                            bean.month = index_month
                            // past is true only for months after the current one, which occur only
                            // in the current year's group; months here are stored 0-based, unlike
                            // the 1-based months that DayActivity stores.
                            bean.past =
                                (year > year_cur || (year == year_cur && index_month > month_cur))
                            /*
                                       * 设置选中
                                       * */
                            calendarBeans.add(bean)
                            bean.selected =
                                (year == year_selected && index_month == month_selected)

                            // Only the current month of the current year's group gets today set,
                            // since the other groups hold earlier years.
                            bean.today =
                                (year == year_cur && index_month == month_cur)
                        }

                        calendarGroup.calendarBeanList = calendarBeans
                        // Inserting at index 0 places each older year before the newer ones.
                        bonus.add(0, calendarGroup)
                        // Moves back one year and leaves month and day as they are, so the next
                        // title and year come from the same point one year earlier.
                        calendar.add(Calendar.YEAR, -1)

                        // last group data fill for display
                        if (!(year_pass <= 1)) {
                            if (month_cur != 11) {
                                val calendarGroup2 = CalendarGroup()
                                val MonthBeans2: MutableList<CalendarDay> = ArrayList()
                                calendarGroup2.title = (sdf.format(calendar.time))
                                val year2 = calendar.get(Calendar.YEAR)
                                // 数据渲染
                                for (index_month in month_cur + 1..11) {
                                    val bean = CalendarDay()
                                    bean.year = (year2)
                                    bean.month = (index_month)
                                    bean.past = false
                                    /*
                                           * 设置选中
                                           * */
                                    MonthBeans2.add(bean)
                                    bean.selected =
                                        (year2 == year_selected && index_month == month_selected)

                                    bean.today =
                                        (year2 == year_cur && index_month == month_cur)
                                }


                                calendarGroup2.calendarBeanList = MonthBeans2
                                bonus.add(0, calendarGroup2)
                            }
                            // Ends the do-while after the second full year, so at most three
                            // groups are built.
                            break
                        }
                    } while (true)
                }

                monthGroupAdapter.setGroups(bonus)
                monthGroupAdapter.setREADY(true)
                monthGroupAdapter.notifyDataSetChanged()
            }
        }
    }
}
