package com.transsion.module.sport.view

/** Told once the map has finished loading its tiles. */
fun interface MapCompleteListener {
    fun onMapLoaded()
}
