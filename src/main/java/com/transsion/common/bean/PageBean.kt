package com.transsion.common.bean

/** One page of a paged server reply: the rows, the total count and whether this page is the last. */
data class PageBean<T>(
    var list: MutableList<T>? = null,
    var total: Int = 0,
    var pageNum: Int = 1,
    var pageSize: Int = 0,
    var isLastPage: Boolean = true
)
