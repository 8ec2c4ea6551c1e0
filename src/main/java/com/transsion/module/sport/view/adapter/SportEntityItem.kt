/*
 * Wraps one sport record as a list node with the given children; equality and hash use only the
 * record's start time and type, so other fields do not affect matching.
 */
package com.transsion.module.sport.view.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.transsion.spi.sport.ISportTodayDistSpi

class SportEntityItem(
    val data: ISportTodayDistSpi.SportCommonEntity,
    private val items: MutableList<BaseNode>
) :
    BaseNode() {

    override val childNode: MutableList<BaseNode> get() {
        return items
    }

    override fun equals(other: Any?): Boolean {
        return if (other is SportEntityItem) {
            other.data.startTime == data.startTime && other.data.type == data.type
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return 31 * data.startTime.hashCode() + data.type.hashCode()
    }

}
