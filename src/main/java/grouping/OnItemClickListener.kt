package grouping

/** A tap on a cell of a grouped calendar list: the group and the cell's index in it. */
interface OnItemClickListener {
    fun onDaySelected(adapter: GroupSpanProvider, groupPosition: Int, childPosition: Int)
}
