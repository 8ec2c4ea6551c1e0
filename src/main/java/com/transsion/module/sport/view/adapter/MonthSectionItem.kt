package com.transsion.module.sport.view.adapter

import java.util.Date

class MonthSectionItem(val date: Date, private val items: ArrayList<u4.b_2>) :
    u4.a_2() {
    init {
        a = false
    }
    override fun a(): MutableList<u4.b_2> {
        return items
    }

    /**
     * Equality uses year and month only, so any two dates in the same month are equal whatever
     * their day or children.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MonthSectionItem) {
            other.date.year == date.year && other.date.month == date.month
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }
}
