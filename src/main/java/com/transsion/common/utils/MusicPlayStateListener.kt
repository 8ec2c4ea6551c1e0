/*
 * Forwards playback-state changes from the deprecated RemoteController to every service found by
 * SpiLoader, reducing each state to playing or not. The other callbacks are left empty.
 */
package com.transsion.common.utils

import android.media.RemoteController

@Suppress("DEPRECATION")
class MusicPlayStateListener : RemoteController.OnClientUpdateListener {
    override fun onClientChange(clearing: Boolean) {
    }

    override fun onClientPlaybackStateUpdate(state: Int) {
    }


    override fun onClientPlaybackStateUpdate(
        state: Int, stateChangeTimeMs: Long, currentPosMs: Long, speed: Float
    ) {
        LogUtil.info("WatchMediaControlUtil,onClientPlaybackStateUpdate,playState=$state")
        SpiLoader.serviceLoader.forEach {
            // Any state other than 3 is reported to the services as not playing.
            it.onMusicPlayState(state == 3)
        }

    }

    override fun onClientTransportControlUpdate(transportControlFlags: Int) {
    }

    override fun onClientMetadataUpdate(metadataEditor: RemoteController.MetadataEditor?) {
    }
}
