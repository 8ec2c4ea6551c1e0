package com.sybenex.widgetlib.timeSelect.base

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import grouping.GroupSpanProvider
import grouping.GroupSpanSizeLookup

class GroupedGridLayoutManager(
    context: Context?, spanCount: Int,
    val spanProvider: GroupSpanProvider
) : GridLayoutManager(context, spanCount) {

    init {
        // Calls super directly because the override below ignores every call, this one included.
        super.setSpanSizeLookup(GroupSpanSizeLookup(this))
    }

    // The span size lookup is set once in init and cannot be replaced
    override fun setSpanSizeLookup(spanSizeLookup: SpanSizeLookup) {}
}
