/*
 * Activity result callback that casts target and result according to kind. Kind 0 reads a
 * permission-name-to-grant map for a CommonPhotoFragment request. It then opens the gallery or
 * camera, or shows the matching explanation dialog. Kind 1 reads a single activity-recognition
 * grant for OutputPermissionActivity, returns it to the caller, and then either closes or shows a
 * dialog. Any other kind does nothing.
 */
package com.transsion.common.view

import android.os.Build
import androidx.activity.result.ActivityResultCallback
import android.app.Activity
import android.content.Intent
import com.transsion.common.utils.LogUtil
import com.transsion.module.health.view.activity.OutputPermissionActivity
import com.transsion.common.utils.showDialog

//根据 kind 分发到对应的回调实现
class MultiplexCallback (val target : Any, val kind : Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(p0: Any?) {
        when (kind) {
            //公共图片库authorization
            0 -> {
                (target as CommonPhotoFragment).run {
                    //返回值说明
                    //Key为权限名称，Value为用户是否给予该权限， false 拒绝
                    val permissionMap = p0 as Map<String, Boolean>
                    var storageGranted: Boolean?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On Android 13 (TIRAMISU) and later, storage access is judged by
                        // READ_MEDIA_IMAGES alone.
                        storageGranted =permissionMap[android.Manifest.permission.READ_MEDIA_IMAGES]
                        //没有存储权限结果时只处理相机权限
                        if (storageGranted != null) {
                            if (storageGranted) {
                                openGallery()
                            } else {
                                storagePermissionDialog.showDialog(requireActivity().supportFragmentManager, "mStoragePermissionDialog", false)
                            }
                        }
                    }else{
                        // Older versions need both read and write results present and both true;
                        // e.g. read true with write false shows the storage dialog.
                        if(permissionMap[android.Manifest.permission.READ_EXTERNAL_STORAGE] != null && permissionMap[android.Manifest.permission.WRITE_EXTERNAL_STORAGE] != null){
                            storageGranted = permissionMap[android.Manifest.permission.READ_EXTERNAL_STORAGE] == true && permissionMap[android.Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
                            if(storageGranted){
                                openGallery()
                            }else{
                                storagePermissionDialog.showDialog(requireActivity().supportFragmentManager, "mStoragePermissionDialog", false)
                            }
                        }
                    }
                    // Camera is checked after storage and independently of it, so a map with both
                    // granted calls both openGallery and openCamera.
                    if(permissionMap[android.Manifest.permission.CAMERA] == null) return@run
                    val cameraGranted = permissionMap[android.Manifest.permission.CAMERA] == true
                    if (cameraGranted) {
                        openCamera()
                    } else {
                        cameraPermissionDialog.showDialog(requireActivity().supportFragmentManager, "mCameraPermissionDialog", false)
                    }
                }
            }
            //活动识别授权
            1 -> (target as OutputPermissionActivity).run {
                val result = p0 as Boolean
                LogUtil.debug("result is $result")
                val grant = result
                // Read once the result has arrived and passed to the caller with the grant in the
                // extras isGrant and showRationale.
                val showRationale = shouldShowRequestPermissionRationale(android.Manifest.permission.ACTIVITY_RECOGNITION)
                val intent = Intent()
                intent.putExtra("isGrant", grant)
                intent.putExtra("showRationale", showRationale)
                // RESULT_OK is set whether or not permission was granted, so the caller must read
                // isGrant to learn the outcome.
                setResult(Activity.RESULT_OK, intent)
                // On denial the activity stays open behind the dialog instead of finishing.
                if (!result) {
                    dialog.show(supportFragmentManager, "OutputPermissionActivity_dialog")
                } else {
                    finish()
                }
            }
            }
    }
}
