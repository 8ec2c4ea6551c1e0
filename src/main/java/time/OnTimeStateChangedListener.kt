package time

/** Told of the time broadcasts RefreshHealthManager receives; [action] is the Intent action. */
interface OnTimeStateChangedListener {
    fun onStateChanged(action: String?)
}
