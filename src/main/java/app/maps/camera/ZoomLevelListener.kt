package app.maps.camera

import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.maps.controller.GoogleMapController
import mapbridge.CameraMoveCallback

class ZoomLevelListener(@JvmField val controller: GoogleMapController) : CameraMoveCallback {

    override fun onCameraMove() {
        LogUtil.debug("zoom level ${controller.mGoogleMap.cameraPosition().zoom}")
        // Every move locks the location and restarts the timeout, so timeoutTask runs only once,
        // locationIntervalMs after the last move.
        controller.locationLocked = true
        val handler = controller.handler
        handler.value.removeCallbacks(controller.timeoutTask)
        handler.value.postDelayed(controller.timeoutTask, controller.locationIntervalMs)
    }
}
