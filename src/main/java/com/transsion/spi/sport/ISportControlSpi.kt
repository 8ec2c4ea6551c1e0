package com.transsion.spi.sport

import kotlinx.coroutines.flow.Flow

/**
 * The running sport's state, for the step service and the goal detector.
 */
interface ISportControlSpi {
    /** The running sport's figures. */
    class SportSnapshot(var duration: Int, var distance: Int, var calories: Int, var type: Int)

    val sportStartFlow: Flow<Boolean>

    val sportFinishFlow: Flow<Boolean>
}
