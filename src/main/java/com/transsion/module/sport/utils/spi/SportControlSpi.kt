package com.transsion.module.sport.utils.spi

import com.transsion.module.sport.global.OutputSportState
import com.transsion.spi.sport.ISportControlSpi
import kotlinx.coroutines.flow.Flow

/**
 * The workout's start, as the workout screen's view model tells OutputSportState, and its finish
 * once the workout service has stopped (its notification gone, the step notification allowed again).
 */
class SportControlSpi : ISportControlSpi {
    override val sportStartFlow: Flow<Boolean> get() = OutputSportState.startEvent

    override val sportFinishFlow: Flow<Boolean> get() = OutputSportState.serviceStopEvent
}
