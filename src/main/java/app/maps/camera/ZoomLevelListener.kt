/*
 * On every camera move it logs the zoom, sets the controller's location lock, and restarts the
 * delayed unlock task.
 */
package app.maps.camera

import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.maps.controller.GoogleMapController
import map.api.CameraMoveCallback

class ZoomLevelListener(@JvmField val controller: GoogleMapController) : CameraMoveCallback {

    override fun onCameraMove() {
        LogUtil.debug("zoom level ${controller.mGoogleMap.getCameraPosition().zoom}")
        controller.locationLocked = true
        val handler = controller.mHandler
        // Removing the pending unlock first means steady moves keep pushing it back, so the lock
        // lifts only once the camera has stayed still for locationIntervalMs.
        handler.removeCallbacks(controller.unlockRunnable)
        handler.postDelayed(controller.unlockRunnable, controller.locationIntervalMs)
    }
}
