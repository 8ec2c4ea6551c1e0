package listener

/** Told when the user has picked a value in the profile rows. */
interface SelectionListener {
    fun onSelected()
}
