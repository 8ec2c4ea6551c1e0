/*
 * Groups child nodes under one month as a collapsible section that starts collapsed; equality and
 * hash use only the date's year and month.
 */
package com.transsion.module.sport.view.adapter

import java.util.Date
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class MonthSectionItem(val date: Date, private val items: ArrayList<BaseNode>) :
    BaseExpandNode() {
    init {
        isExpanded = false
    }

    /** The newest month, at the top of the list. */
    var isFirst = false
    override val childNode: MutableList<BaseNode> get() {
        return items
    }

    override fun equals(other: Any?): Boolean {
        return if (other is MonthSectionItem) {
            // Dates on different days of the same month compare equal, so two sections for one
            // month count as duplicates.
            other.date.year == date.year && other.date.month == date.month
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return 31 * date.year + date.month
    }
}
