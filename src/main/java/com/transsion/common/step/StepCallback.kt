package com.transsion.common.step

/** Told of today's step totals: counted by the phone, and merged with the watch's. */
interface StepCallback {
    fun onStepChanged(phoneStep: Int, multipleStep: Int)
}
