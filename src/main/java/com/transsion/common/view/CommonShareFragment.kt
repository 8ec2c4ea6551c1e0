/*
 * Builds a share screen: a fixed outer layout with a QR code, a grid of background choices and an
 * image area, plus subclass content placed inside its frame. The picked background index and a
 * picked or cropped photo Uri live in an activity-scoped view model and exclude each other:
 * choosing an index at or above zero clears the Uri, and a non-null Uri sets the current index to
 * -1. Photo picking runs through a CommonPhotoFragment added under the tag photo_pick, and results
 * come back through onCropped. Tapping the share card draws the card to a bitmap and shares it.
 */
package com.transsion.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.R
import com.transsion.common.global.Contants
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.screenWidthDp
import com.transsion.common.utils.setThrottledClickListener
import com.transsion.common.utils.shareBitmap
import athena.AthenaUtils
import holder.ApplicationHolder
import androidx.viewbinding.ViewBinding as FragmentBindingHolder
import app.binding2.AbstractShareBinding
import com.transsion.baselib.utils.ToastUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.QrCodeUtil
import util.unit
import java.util.Locale

abstract class CommonShareFragment<T: FragmentBindingHolder> : ViewBindingFragment<AbstractShareBinding>(),
    PhotoCropper.CropCallback {

    /**
     * Scoped to the host activity, so selection state outlives this fragment's view and is
     * restored across view recreation.
     */
    val viewModel: CommonShareViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val transaction = activity.supportFragmentManager.beginTransaction()
        // Looks up the tag first, so a recreated activity that already restored the picker
        // fragment does not get a second one.
        if (activity.supportFragmentManager.findFragmentByTag("photo_pick") ==
            null) {
            transaction.add(CommonPhotoFragment(), "photo_pick")
            transaction.commit()
        }
        // A saved Uri is put back as the shown photo; otherwise a current index of -1 falls back
        // to background 1.
        savedInstanceState?.getParcelable<Uri>("uri")?.let {
            viewModel.shareUri.value = it
        } ?: run {
            if (viewModel.getCurrentIndex() == -1) {
                viewModel.setCurrentIndex(1)
            }
        }
    }

    /**
     * Only the picked Uri is saved; the background index is kept by the view model.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        viewModel.shareUri.value?.run {
            outState.putParcelable("uri", this)
        }?:run {
            outState.remove("uri")
        }
    }

    /**
     * 此方法已经被final修饰，如果需要再View inflate后进行后续业务操作，请看[onBindingCreated]
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.run {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@CommonShareFragment.viewModel
            // The subclass binding goes to onBindingCreated before it is added to frame, where it
            // fills the frame in both directions.
            createBinding(requireContext()).also {
                onBindingCreated(it)
                this@CommonShareFragment.viewModel.loggedIn.value = false
                frame.addView(it.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            val codeBitmap = QrCodeUtil.createQrBitmap(Contants.QR_HOT_LINK_STR)
            shareIcon.setImageBitmap(codeBitmap)
            val layoutParams = healthText.layoutParams as ConstraintLayout.LayoutParams
            // With no device name, the health text is centred vertically on iv_user by tying both
            // its top and bottom to it.
            if (TextUtils.isEmpty(deviceNameText.text)) {
                layoutParams.topToTop = R.id.iv_user
                layoutParams.bottomToBottom = R.id.iv_user
            }
            // onBeforeShare runs first, then the click is logged, with button "0" when a photo is
            // shown (index -1) and "1" otherwise, then the card is snapshotted.
            shareCard.setThrottledClickListener {
                onBeforeShare()
                //日志上报
                val bundle = Bundle()
                val index = this@CommonShareFragment.viewModel.selectedIndex.value
                bundle.putString("button", if(index == -1) "0" else "1")
                LogHelper.log("health_customize_share_page_share_button_cl" + "sendAthenaData:")
                AthenaUtils.getAthenaPageId()?.toInt()?.let {
                    tracking.AthenaEventTracker.e("health_customize_share_page_share_button_cl", it, bundle)
                }

                val view: View = root
                // The bitmap uses root's measured size, and view.draw paints in the view's own
                // coordinates, so the wide-screen scale set below does not enlarge the snapshot.
                val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                shareBitmap(requireActivity(), bitmap, requireContext().getString(R.string.common_share))
            }
            val widthDp = requireContext().screenWidthDp.toInt()
            // The ranges overlap at 600 and the first match wins. So 600dp gives 4 columns, 650dp
            // gives 1 column at 124 units wide, 800dp gives 2 columns at 210 units, and a negative
            // width falls to else.
            val spanCount = when (widthDp) {
                in 0..600 -> 4
                in 600..700 -> 1
                else -> 2
            }
            shareList.layoutManager = GridLayoutManager(requireContext(), spanCount)
            shareList.layoutParams.width = when (widthDp) {
                in 0..600 -> ViewGroup.LayoutParams.MATCH_PARENT
                in 600..700 -> 124.0f.unit
                else -> 210.0f.unit
            }
            shareList.requestLayout()
            // 宽屏下放大分享卡片
            if (widthDp >= 600) {
                // The pivot sits at the top edge and, for left-to-right text, 332 units in; for
                // right-to-left it sits at the left edge. The card grows down and away from that
                // point by 1.295 times.
                val isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
                root.pivotX = if (isRtl) 0f else 332.0f.unit.toFloat()
                root.pivotY = 0f
                root.scaleY = 1.295f
                root.scaleX = 1.295f
            }
            // Selection changes call notifyItemChanged, and a zero change duration rebinds those
            // items without an animation.
            shareList.itemAnimator?.changeDuration = 0
            // The cast does not copy, so the adapter sees the same backgrounds list that the index
            // flow writes into below.
            shareList.adapter = PhotoAdapter(this@CommonShareFragment, widthDp, spanCount, R.layout.common_pic_select, this@CommonShareFragment.viewModel.backgrounds as ArrayList<Any?>)

            viewLifecycleOwner.lifecycleScope.launch {
                // Each new resource id replaces background 1 and rebinds that item. The image
                // changes only while 1 is selected, so a shown photo or another background is left
                // alone.
                indexFlow?.collectLatest {
                    this@CommonShareFragment.viewModel.backgrounds[1] = it
                    shareList.adapter?.notifyItemChanged(1)
                    if (this@CommonShareFragment.viewModel.selectedIndex.value == 1) {
                        imageFilter.setImageResource(it)
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                titleFlow?.collectLatest {
                    deviceNameText.isVisible = !TextUtils.isEmpty(it)
                    deviceNameText.text = it
                    layoutParams.topToTop = R.id.iv_user
                    // A non-empty title unsets the bottom constraint, so the health text keeps
                    // only its top tied to iv_user instead of being centred.
                    layoutParams.bottomToBottom = if (TextUtils.isEmpty(it)) R.id.iv_user else ConstraintSet.UNSET
                }
            }
            // Rebinds the item that was selected before, so it can show itself unselected.
            this@CommonShareFragment.viewModel.previousIndex.observe(viewLifecycleOwner) {
                shareList.adapter?.notifyItemChanged(it)
            }
            this@CommonShareFragment.viewModel.selectedIndex.observe(viewLifecycleOwner) {
                LogUtil.debug("mCurSelectIndex $it")
                shareList.adapter?.notifyItemChanged(it)
                // A background choice shows its resource and clears the Uri, dropping any picked
                // photo.
                if (it >= 0) {
                    imageFilter.setImageResource(this@CommonShareFragment.viewModel.backgrounds[it])
                    this@CommonShareFragment.viewModel.shareUri.value = null
                }
            }
            this@CommonShareFragment.viewModel.shareUri.observe(viewLifecycleOwner) {
                // The null written when a background is chosen is skipped, so the background stays
                // shown.
                it ?: return@observe
                LogUtil.debug("uri, $it")
                Glide.with(imageFilter).load(it).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true).into(imageFilter)
                // Moves selection off every background while a photo is shown.
                this@CommonShareFragment.viewModel.setCurrentIndex(-1)
            }
        }
    }

    /**
     * With the default null, the collectors in onViewCreated do nothing; subclasses override this
     * to feed background 1.
     */
    open val indexFlow: Flow<Int>?
        get() = null

    /**
     * Subclasses override this to feed the device name; with null the name text keeps its initial
     * state.
     */
    open val titleFlow: Flow<String>?
        get() = null

    final override fun onCropped(path: Uri?, requestCode: Int) {
        // Codes 602 and 603 carry an image to crop to the image area's size. If the view has not
        // been laid out yet, its size is 0 and the crop is posted until after layout.
        if (requestCode == 602 || requestCode == 603) {
            if (path == null) return
            if (destroyed) {
                return
            }
            binding!!.run {
                if (imageFilter.width <= 0 || imageFilter.height <= 0) {
                    imageFilter.post {
                        PhotoCropper.startCrop(requireActivity(), path, imageFilter.width, imageFilter.height)
                    }
                } else {
                    PhotoCropper.startCrop(requireActivity(), path, imageFilter.width, imageFilter.height)
                }
            }
        } else if (requestCode == 601) {
            if (path == null) {
                val message = getString(R.string.common_file_not_support)
                val context = ApplicationHolder.getApplication()
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showForce(context, message)
                }
                return
            }
            viewModel.shareUri.postValue(path)
        }
    }

    /**
     * The outer share layout is fixed here; subclasses give their inner content through
     * createBinding(context) instead.
     */
    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AbstractShareBinding = AbstractShareBinding.inflate(inflater, container, false)

    abstract fun onBindingCreated(binding: T)

    abstract fun createBinding(context: Context): T

    abstract fun onBeforeShare()

    companion object {
        const val DUMMY_INDEX = 0
    }
}
