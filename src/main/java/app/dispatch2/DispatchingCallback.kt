/*
 * Reacts to a fragment result by reading "clickIndex" from it and opening the camera for index 0
 * or the gallery for any other index. Each path first checks the needed permissions and, if they
 * are not all held, launches the fragment's permission launcher instead. The target must be a
 * CommonPhotoFragment or the cast throws; kind is not read here.
 */
package app.dispatch2

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.transsion.common.utils.hasPermissions
import com.transsion.common.view.CommonPhotoFragment

/**
 * Shared callback implementation; [kind] selects how [target] handles messages and runnables.
 */
class DispatchingCallback(@JvmField val target: Any?, @JvmField val kind: Int) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragment = target as CommonPhotoFragment
        // A missing "clickIndex" key also yields 0, so it takes the camera path.
        val clickIndex = result.getInt("clickIndex", 0)
        if (clickIndex == 0) {
            val cameraPermission = arrayOf(Manifest.permission.CAMERA)
            if (fragment.requireContext().hasPermissions(*cameraPermission)) {
                fragment.openCamera()
            } else {
                fragment.mPermissionLauncher.launch(cameraPermission)
            }
        } else {
            val storagePermission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }

            if (fragment.requireContext().hasPermissions(*storagePermission)) {
                fragment.openGallery()
            } else {
                // Requests the same array that was checked, so what is granted matches what the
                // check needs next time.
                fragment.mPermissionLauncher.launch(storagePermission)
            }
        }
    }
}
