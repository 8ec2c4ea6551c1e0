/*
 * Runs the camera and gallery flows on behalf of another screen. openCamera and openGallery start
 * system activities with request codes 602 and 603, and onActivityResult sends those results, plus
 * crop results under 601, to handlers. Each handler builds a Uri and passes it to
 * PhotoCropper.CropCallback.onCropped. The Uri goes to the host activity if it implements the
 * callback, otherwise to each fragment in the parent FragmentManager that does. cameraPath is set
 * in onCreate and shared by openCamera and the camera handler, so onCreate must run before either.
 * Two lazily built CurrencyDialog prompts cover missing camera or storage permission.
 */
package com.transsion.common.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.transsion.common.R
import com.transsion.common.bean.DialogBean
import com.transsion.common.utils.LogUtil
import contract.PhotoResultContract
import java.io.File

//相机或相册的权限弹窗 或 相机拍照或相册的裁剪
@SuppressLint("NewApi")
class CommonPhotoFragment : Fragment() {

    /**
     * Used as the FileProvider authority, so it must match the provider's declared authority, or
     * getUriForFile throws IllegalArgumentException.
     */
    private val authorities: String by lazy { requireActivity().packageName }

    /**
     * Set in onCreate; openCamera or a camera result handled before then throws.
     */
    lateinit var cameraPath: String

    /**
     * Built on first access, which needs the fragment attached because requireContext throws
     * otherwise. The same instance is reused for every later access.
     */
    val cameraPermissionDialog by lazy {
        CurrencyDialog().apply {
            mDialogBean = DialogBean().apply {
                mCancelable = true
                mTitle = this@CommonPhotoFragment.requireContext().getString(R.string.common_reminder)
                mMessage = this@CommonPhotoFragment.requireContext().getString(R.string.common_share_camera_permission)
                mPositiveButtonText = this@CommonPhotoFragment.requireContext().getString(R.string.common_go_settings)
                mPositiveOnClickListener = CameraPermissionClickListener()
                mNegativeButtonText = this@CommonPhotoFragment.requireContext().getString(R.string.common_cancel)
                mNegativeOnClickListener = CameraPermissionCancelClickListener()
            }
        }
    }

    val storagePermissionDialog by lazy {
        CurrencyDialog().apply {
            mDialogBean = DialogBean().apply {
                mCancelable = true
                mTitle = this@CommonPhotoFragment.requireActivity().getString(R.string.common_reminder)

                // From Android 13 (TIRAMISU) the message uses the photo-read wording; older
                // releases get the media permission wording.
                mMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this@CommonPhotoFragment.requireActivity().getString(R.string.common_share_read_photo_permission)
                } else {
                    this@CommonPhotoFragment.requireActivity().getString(R.string.common_share_media_permission)
                }

                mPositiveButtonText = this@CommonPhotoFragment.requireActivity().getString(R.string.common_go_settings)
                mPositiveOnClickListener = StoragePermissionClickListener()
                mNegativeButtonText = this@CommonPhotoFragment.requireActivity().getString(R.string.common_cancel)
                mNegativeOnClickListener = StoragePermissionCancelClickListener()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.debug("onActivityResult $resultCode $data,${parentFragmentManager.fragments}")
        // 602: 拍照, 603: 相册, 601: 裁剪
        when (requestCode) {
            // Request codes not listed are ignored. The 602 and 603 handlers also require
            // RESULT_OK, but the 601 handler does not check resultCode.
            602 -> handleCameraResult(resultCode)
            603 -> handleGalleryResult(resultCode, data)
            601 -> handleCropResult(data)
        }
    }

    private fun handleCameraResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            val outputUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileProvider.getUriForFile(requireContext(), authorities, File(cameraPath))
            } else {
                Uri.fromFile(File(cameraPath))
            }

            // The host activity takes priority. Sibling fragments are notified only when the
            // activity does not implement the callback, and each one that implements it receives
            // the same Uri.
            if (activity is PhotoCropper.CropCallback) {
                (activity as PhotoCropper.CropCallback).onCropped(
                    outputUri, 602
                )
            } else {
                parentFragmentManager.fragments.forEach { fragment ->
                    if (fragment is PhotoCropper.CropCallback) {
                        fragment.onCropped(
                            outputUri, 602
                        )
                    }
                }
            }

        }
    }

    private fun handleGalleryResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // A successful result with no Intent is dropped. If the Intent carries no data,
            // imageUri is null and that null is still passed on.
            if (data == null) return
            val imageUri = data.data

            if (activity is PhotoCropper.CropCallback) {
                (activity as PhotoCropper.CropCallback).onCropped(
                    imageUri, 603
                )
            } else {
                parentFragmentManager.fragments.forEach { fragment ->
                    if (fragment is PhotoCropper.CropCallback) {
                        fragment.onCropped(
                            imageUri, 603
                        )
                    }
                }
            }
        }
    }

    private fun handleCropResult(data: Intent?) {
        if (data == null) return
        // The cropped image Uri is read from this extra key; when the extra is absent, null is
        // delivered under code 601.
        val resultUri: Uri? = data.getParcelableExtra("com.yalantis.ucrop.sample.OutputUri")
        val intent = Intent().apply { this.data = resultUri }
        if (activity is PhotoCropper.CropCallback) {
            (activity as PhotoCropper.CropCallback).onCropped(
                intent.data, 601
            )
        } else {
            parentFragmentManager.fragments.forEach { fragment ->
                if (fragment is PhotoCropper.CropCallback) {
                    fragment.onCropped(
                        intent.data, 601
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The capture file has a fixed name in the external cache directory, so each photo
        // overwrites the previous one. The !! throws when externalCacheDir is null, for example
        // when external storage is unavailable.
        cameraPath = File(requireContext().externalCacheDir!!.absolutePath, "health_camera.jpg").absolutePath
        LogUtil.debug("onCreate $this")
        // registerForActivityResult must be called before the fragment reaches STARTED, which is
        // why it sits in onCreate. This callback only logs the returned Uri.
        cameraLauncher = registerForActivityResult(PhotoResultContract()) { result: Uri? ->
            LogUtil.debug("registerForActivityResult camera $result")
        }
    }


    /**
     * Does nothing when no app can handle ACTION_GET_CONTENT for images. Otherwise the chosen
     * image comes back through onActivityResult with code 603.
     */
    fun openGallery() {
        Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            type = "image/*"
        }.takeIf { it.resolveActivity(requireContext().packageManager) != null }
            ?.let { startActivityForResult(it, 603) }
    }

    /**
     * The camera app writes the photo to cameraPath through a FileProvider Uri, which the grant
     * flags allow. The result therefore carries no image, and handleCameraResult rebuilds the Uri
     * from the same path. Nothing starts if no camera app resolves.
     */
    fun openCamera() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(requireContext(), authorities, File(cameraPath))
            )
        }.takeIf { it.resolveActivity(requireContext().packageManager) != null }
            ?.let { startActivityForResult(it, 602) }
    }


    /**
     * Assigned in onCreate; using it earlier throws.
     */
    lateinit var cameraLauncher: ActivityResultLauncher<Uri>

    /** Asks for the camera or storage permissions; MultiplexCallback kind 0 opens the picker or the settings dialog. */
    @Suppress("UNCHECKED_CAST")
    val mPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(),
        MultiplexCallback(this, 0) as androidx.activity.result.ActivityResultCallback<Map<String, Boolean>>
    )


    override fun onDetach() {
        super.onDetach()
    }


    companion object {
        const val DEFAULT_CODE = 0
    }
}
