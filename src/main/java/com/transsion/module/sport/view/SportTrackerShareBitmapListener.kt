package com.transsion.module.sport.view

import android.graphics.Bitmap

/** Receives the map snapshot that a shared track is drawn on. */
fun interface SportTrackerShareBitmapListener {
    fun onSnapshotReady(bitmap: Bitmap?)
}
