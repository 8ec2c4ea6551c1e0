/*
 * Starts a uCrop activity for the CommonPhotoFragment tagged photo_pick. It crops sourceUri to the
 * ratioX:ratioY aspect into a file in the app's external cache. The fragment launches the activity
 * itself, so the result comes back through that fragment.
 */
package com.transsion.common.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.yalantis.ucrop.UCropActivity
import java.io.File
import kotlin.math.max

object PhotoCropper {

    /**
     * source：来源对象
     * sourceUri：原图的Uri
     * ratioX：裁剪后X轴比例
     * ratioY：裁剪后Y轴比例
     */
    @JvmStatic
    fun startCrop(source: FragmentActivity, sourceUri: Uri, ratioX: Int, ratioY: Int) {
        // Returns silently when no fragment has that tag or it is not a CommonPhotoFragment.
        val fragment = source.supportFragmentManager.findFragmentByTag("photo_pick") ?: return
        if (fragment !is CommonPhotoFragment) return
        with(fragment) {
            //设置裁剪后图片的保存地址
            val destinationUri = Uri.fromFile(File(requireContext().externalCacheDir, "healtg_crop.png"))
            val options = Bundle()
            val allowedGestures = intArrayOf(1, 0, 1)
            options.putIntArray("com.yalantis.ucrop.sample.AllowedGestures", allowedGestures)
            options.putBoolean("com.yalantis.ucrop.sample.HideBottomControls", true)
            val dm = requireContext().resources.displayMetrics
            // Passes the longer screen side as the maximum bitmap size, e.g. 2400 for a 1080 x
            // 2400 display.
            val max = max(dm.widthPixels, dm.heightPixels)
            options.putInt("com.yalantis.ucrop.sample.MaxBitmapSize", max)
            options.putString("com.yalantis.ucrop.sample.UcropToolbarTitleText", "")
            val intent = Intent()
            val bundle = Bundle().apply {
                putParcelable("com.yalantis.ucrop.sample.InputUri", sourceUri)
                putParcelable("com.yalantis.ucrop.sample.OutputUri", destinationUri)
                putFloat("com.yalantis.ucrop.sample.AspectRatioX", ratioX.toFloat())
                putFloat("com.yalantis.ucrop.sample.AspectRatioY", ratioY.toFloat())
                putAll(options)
                // MaxSize values are the ratio raised to at least 10, so 1:1 gives 10 x 10 and
                // 16:9 gives 16 x 10.
                putInt("com.yalantis.ucrop.sample.MaxSizeX", if (ratioX < 10) 10 else ratioX)
                putInt("com.yalantis.ucrop.sample.MaxSizeY", if (ratioY < 10) 10 else ratioY)
            }
            intent.setClass(requireContext(), UCropActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, 601)
        }
    }

    interface CropCallback {
        fun onCropped(data: Uri?, code: Int)
    }
}
