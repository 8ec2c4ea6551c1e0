/*
 * Builds a day picker made of a seven-column weekday header and a grid of months, from the current
 * month back to January 2010, with each month padded with blank cells to whole weeks. onCreate
 * does all the work in order. It inflates the binding and sets up both RecyclerViews. It fills one
 * CalendarGroup per month with CalendarDay cells flagged selected, today and past. It then counts
 * cells to find where the day given by the year_selected, month_selected and day_selected extras
 * lies. The scroll to that position is posted to rvDate, and the groups are handed to
 * DayGroupAdapter before the posted task runs.
 */
package com.sybenex.widgetlib.timeSelect.day

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarDay
import com.transsion.common.view.activity.ActionBarClickListener
import com.sybenex.widgetlib.R
import com.sybenex.widgetlib.timeSelect.base.GroupedGridLayoutManager
import com.sybenex.widgetlib.timeSelect.bean.CalendarGroup
import dayselect.DayClickListener
import dayselect.DayGroupAdapter
import dayselect.ScrollToPositionTask
import dayselect.WeekHeaderAdapter
import permission.PermissionHost
import viewbinding.DayActivityBinding
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * @desc：日期界面
 */
class DayActivity : PermissionHost() {
    companion object {
        const val DEFAULT_SELECTION = 0
    }

    /*
* Binding
* */
    private lateinit var binding: DayActivityBinding

    /*
       * LifeCycle
       * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Run
        val view: View = DayActivityBinding.inflate(layoutInflater).let {
            binding = it
            it.root
        }
        setContentView(view)

        // Holder
        var weeks: MutableList<String?> = ArrayList()
        run {
            val dfs = DateFormatSymbols()
            // shortWeekdays follows Calendar's 1-based DAY_OF_WEEK numbering, so index 0 holds no
            // weekday and indices 1 to 7 run from Sunday to Saturday; the spread copies all eight
            // entries into weeks.
            weeks.addAll(listOf<String>(*dfs.shortWeekdays))
        }

        // Conf
        run {
            // Toolbar
            binding.toolbar.setNavigationOnClickListener(ActionBarClickListener(this, 3)) // back navigation

            // Week

            val gridLayoutManager = GridLayoutManager(this, Calendar.DAY_OF_WEEK) // seven day per week
            binding.rvWeek.setLayoutManager(gridLayoutManager)
            // After this removal the seven remaining names match the seven spans of
            // gridLayoutManager, with Sunday in the first column.
            weeks.removeAt(0) // remove empty string
            binding.rvWeek.setAdapter(WeekHeaderAdapter(this@DayActivity, weeks)) // adapter

            // Date
            val dayGroupAdapter = DayGroupAdapter(this@DayActivity)
            // dayGroupAdapter is both the adapter and the span provider, so the layout manager's
            // fixed GroupSpanSizeLookup takes span sizes from the same groups that the adapter
            // shows.
            val gridLayoutManager1 = GroupedGridLayoutManager(
                this@DayActivity,
                Calendar.DAY_OF_WEEK, dayGroupAdapter
            )
            // Reverse layout lays items out from the end, so the first group in holders, the
            // current month, sits at the bottom and older months are reached by scrolling up.
            gridLayoutManager1.setReverseLayout(true)
            binding.rvDate.setLayoutManager(gridLayoutManager1)
            binding.rvDate.setAdapter(dayGroupAdapter)
            // Keeps up to 1000 off-screen item views cached, so they can be reused without
            // rebinding when scrolling back over them.
            binding.rvDate.setItemViewCacheSize(1000)
            // 设置值进行flingd的最大速度
            val rvDate: RecyclerView = binding.rvDate
            try {
                // mMaxFlingVelocity is a private RecyclerView field reached by reflection; setting
                // it to 6000 caps fling speed at 6000 pixels per second for this list only.
                val declaredField = rvDate.javaClass.getDeclaredField("mMaxFlingVelocity")
                declaredField.isAccessible = true
                declaredField.set(rvDate, 6000)
            } catch (e: Exception) {
                // keep the default fling velocity
            }
            dayGroupAdapter.setListener(DayClickListener(this@DayActivity))

            // Holder init
            val holders: MutableList<CalendarGroup> = ArrayList()
            /*
                * 时间的渲染
                * */
            // 格式转换工具
            val sdf: DateFormat = SimpleDateFormat(
                getString(R.string.widgetlib_format_year_month),
                Locale.getDefault()
            )

            // 当前日历
            val calendar = Calendar.getInstance()
            // 判断是否存在传递的时间
            val year_selected = intent.getIntExtra("year_selected", -1)
            // Missing extras give -1, which no generated year, month or day equals, so nothing is
            // then selected and the position search below finds no match.
            val month_selected = intent.getIntExtra("month_selected", -1)
            val day_selected = intent.getIntExtra("day_selected", -1)

            // 直接获取2010-01-01到当前月份的数据
            val month_count = (calendar.get(Calendar.YEAR) - 2010) * 12 + calendar.get(Calendar.MONTH) + 1

            // whether the selected day and today were already found
            var selected = false
            var today_found = false

            // month_count covers every month from January 2010 up to the current one; for February
            // (MONTH 1) of 2011 it is 1*12 + 1 + 1 = 14, and the loop walks these months from
            // newest to oldest.
            for (month_index in 0..<month_count) {
                // 将日期渲染
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(
                    Calendar.MONTH
                )
                // 主体
                val beanList: MutableList<CalendarDay> = ArrayList()

                val day_index = 1

                // 实例化
                val holderData = CalendarGroup()

                // 获取一个月第一天是星期几
                calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DATE)
                // calendar was just moved to day 1, whose DAY_OF_WEEK runs from 1 for Sunday to 7
                // for Saturday; a month that starts on a Wednesday (4) gets three blank leading
                // cells from the loop below, which matches the Sunday-first header.
                val one_day_of_month = calendar[Calendar.DAY_OF_WEEK]
                val day_end = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

                // 添加月以前的一月空格
                var i = 1
                while (i < one_day_of_month) {
                    beanList.add(CalendarDay())
                    i++
                }

                for (day_temp in day_index..day_end) {
                    val bean = CalendarDay()
                    if (!selected) {
                        // month_selected is compared with a Calendar.MONTH value, so it is
                        // 0-based, and day_selected is a day of the month; once one cell matches,
                        // selected stays true and every later cell is unselected, so at most one
                        // cell carries the flag.
                        if (year_selected == year && month_selected == month && day_selected == day_temp) {
                            bean.selected = true
                            selected = true
                        } else {
                            bean.selected = false
                        }
                    } else {
                        bean.selected = false
                    }

                    // 设置当前时间
                    if (!today_found) {
                        // 今天尚未找到时才比较
                        val calendar_temp = Calendar.getInstance()
                        // A fresh Calendar is read for each cell until today's date matches; after
                        // that, today_found skips the comparison.
                        if (calendar_temp.get(
                                Calendar.YEAR
                            ) == year && calendar_temp.get(Calendar.MONTH) == month && calendar_temp.get(
                                Calendar.DAY_OF_MONTH
                            ) == day_temp
                        ) {
                            bean.today = true
                            today_found = true
                        } else {
                            bean.today = false
                        }
                    } else {
                        bean.today = false
                    }


                    // 判断是否是未来时间
                    val calendar_temp = Calendar.getInstance()
                    // past is true only for days after the current day: a later year, a later day
                    // of the current month, or a later month of the current year; since the months
                    // run back from now, only the current month can hold such days.
                    bean.past =
                        (calendar_temp.get(
                            Calendar.YEAR
                        ) < year
                                || (calendar_temp.get(Calendar.YEAR) == year
                                && calendar_temp.get(
                            Calendar.MONTH
                        ) == month
                                && calendar_temp.get(Calendar.DAY_OF_MONTH) < day_temp)
                                || (calendar_temp.get(Calendar.YEAR) <= year
                                && calendar_temp.get(
                            Calendar.MONTH
                        ) < month))


                    bean.day = (day_temp)
                    // Cells store a 1-based month, which is why the search below compares against
                    // month_selected + 1.
                    bean.month = (month + 1)
                    bean.year = (year)
                    beanList.add(bean)
                }

                // 在渲染前进行排列
                if (!(beanList.size % 7 == 0)) {
                    // 需要补全
                    for (j in (beanList.size % 7)..<7) {
                        // Pads the last week with blanks: 3 leading blanks plus 31 days give 34
                        // cells, 34 % 7 = 6, so 1 blank is added to reach 35.
                        beanList.add(CalendarDay())
                    }
                }

                // 前后翻转
                val line_size: Int = beanList.size / 7 // 行数

                // Swaps row k with row line_size - 1 - k, which reverses the order of the weeks
                // while each week keeps its Sunday-to-Saturday order; with 5 rows, rows 0 and 4
                // swap, rows 1 and 3 swap, and row 2 stays, while a single row is left alone.
                val line_middle = line_size / 2 // 从0开始,中线前的才向后反转

                if (!(line_middle <= 0)) {
                    run {
                        var k = 0
                        while (k < line_middle) {
                            // 当前数所在的行
                            val offset_read = k * 7


                            val offset_write = (line_size - k - 1) * 7

                            for (k_temp in 0..6) {
                                // 让当前数据与最后一行的逆数据交换
                                // 读取一个空位
                                val read_temp = beanList[offset_read + k_temp]
                                // 写入当前数据
                                beanList[offset_read + k_temp] = beanList[offset_write + k_temp]
                                // 写入一个空位

                                beanList[offset_write + k_temp] = read_temp
                            }


                            k++
                        }
                    }
                }

                // calendar still points at day 1 of the month being built, so the title formats
                // that month with the year-month pattern from resources.
                holderData.setTitle(sdf.format(calendar.getTime()))

                holderData.setCalendarBeanList(beanList)

                holders.add(holderData)
                // Steps back one month; because the day was set to 1, the step stays valid when
                // moving from a long month into a shorter one.
                calendar.add(Calendar.MONTH, -1)
            }


            // 根据数据内容来计算一个数据显示的位置
            // 遍历查找是否有当前的选中日期来定位
            var week = 0


            // week gains one per group and one per cell, up to and including the matching cell,
            // and the labelled break leaves both loops at the first match; a match at the third
            // cell of the first group gives 1 + 3 = 4, and with no match week ends as the total of
            // groups plus cells.
            LOOP_YEAR@ for (bonusBean in holders) {
                week++

                // 监测数据是否存在于List
                for (calendarBean in bonusBean.calendarBeanList!!) {
                    week++


                    // 附加判断
                    if (calendarBean.year == year_selected && calendarBean.month == month_selected + 1 && calendarBean.day == day_selected) {
                        // 找到当前对应日期；结束
                        break@LOOP_YEAR
                    }
                }
            }
            Log.v("DayActivity", "scrollToPosition = $week")
            // 定位到选中日期
            binding.rvDate.post(ScrollToPositionTask(this@DayActivity, week))

            // The scroll task was only posted, so it runs after onCreate returns, by which time
            // these calls have given the adapter its groups.
            dayGroupAdapter.setREADY(true)
            dayGroupAdapter.setGroups(holders)
            dayGroupAdapter.notifyDataSetChanged()
        }
    }
}
