/*
 * Hosts the "mine" settings tab: it inflates SettingsBinding, binds the intro block to
 * MineViewModel and opens a separate activity from each of the four items. It reports its title,
 * icon and index through MainFragmentSpi. While resumed it replaces the activity's status bar
 * colour and restores the saved colour on pause. The intro block's gravity follows posture; it is
 * set once in onViewCreated and again on each sensor change.
 */
package com.transsion.module.mine.view.fragment

import android.content.Context
import android.content.Intent
import android.hardware.SensorEvent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import anim.DampingHelper
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.setThrottledClickListener
import com.transsion.common.view.ViewBindingFragment
import com.transsion.common.view.activity.RunAppBgActivity
import com.transsion.module.mine.R
import com.transsion.module.mine.view.activity.AboutActivity
import com.transsion.module.mine.view.activity.MessageSettingsActivity
import com.transsion.module.mine.view.activity.PersonActivity
import com.transsion.module.mine.viewmodel.MineViewModel
import com.transsion.spi.common.MainFragmentSpi
import app.mine.databinding.SettingsBinding
import org.koin.android.ext.android.inject

class MineFragment: ViewBindingFragment<SettingsBinding>(), MainFragmentSpi {

    /**
     * Koin's inject() is lazy, so the view model is resolved on first access.
     */
    private val viewModel: MineViewModel by inject()

    /**
     * Holds the status bar colour seen in onResume so that onPause can restore it. The value is 0
     * until the first resume.
     */
    var savedStatusBarColor = 0

    companion object {
        const val TAG_INDEX = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.info("MineFragment#onDestroyView")
    }
    override fun onResume() {
        super.onResume()
        LogUtil.info("MineFragment#onResume")
        // The current colour is saved before the next line overwrites it. Swapping the two lines
        // would save this tab's own colour and restore nothing.
        savedStatusBarColor = requireActivity().window.statusBarColor
        requireActivity().window.statusBarColor = resources.getColor(R.color.color_FFEFE0)
        // Reloads view-model data each time the tab resumes.
        viewModel.refresh(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.statusBarColor = savedStatusBarColor
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        if (isAdded) {
            // The binding!! call throws if the base class has not created the binding by this
            // point.
            val binding = binding!!
            DampingHelper.damping(binding.llIntro, 0.92f)
            // Data binding needs a lifecycle owner to observe values in viewModel. The view
            // lifecycle makes those observers stop when the view is destroyed.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = viewModel
            binding.llIntro.setThrottledClickListener {
                LogUtil.debug("isLogin ${viewModel.isLogin.value}")
                viewModel.onIntroClick(binding.llIntro)
            }

            binding.itemFour.setOnItemClickListener {
                startActivity(Intent(requireContext(), PersonActivity::class.java))
            }

            binding.itemThree.setOnItemClickListener {
                startActivity(Intent(requireContext(), MessageSettingsActivity::class.java))
            }

            binding.itemOne.setOnItemClickListener {
                startActivity(Intent(requireContext(), AboutActivity::class.java))
            }

            binding.itemTwo.setOnItemClickListener {
                startActivity(Intent(requireContext(), RunAppBgActivity::class.java))
            }

            val context = requireActivity()
            // Looks up the platform status_bar_height dimension by name. getIdentifier returns 0
            // when the dimension is absent, which skips the margin change.
            val statusBarHeightIdentifier: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (statusBarHeightIdentifier > 0) {
                val statusBarHeight = context.resources.getDimensionPixelSize(statusBarHeightIdentifier);
                if (statusBarHeight > 0) {
                    val layoutParams = binding.titleText.layoutParams
                    if (layoutParams is LinearLayout.LayoutParams) {
                        // Pushes the title below the status bar: for example, a 72 px bar plus a
                        // margin_30px of 30 px gives a 102 px top margin.
                        layoutParams.topMargin = statusBarHeight + resources.getDimension(R.dimen.margin_30px).toInt()
                        // Reassigning layoutParams makes the view apply the changed margin.
                        binding.titleText.layoutParams = layoutParams
                    }
                }
            }


            // The cast throws unless llIntro sits in a LinearLayout. A positive posture centres
            // the block; zero or a negative value aligns it to the start.
            val layoutParams = binding.llIntro.layoutParams
            (layoutParams as LinearLayout.LayoutParams).gravity =
                if (posture > 0) Gravity.CENTER else Gravity.START
        }
    }

    override fun getFragment(): Fragment = this

    override fun getTitleId(): Int = R.string.mine_title

    override fun getIconId(): Int = R.drawable.mine_ic_mine

    /**
     * Reports 3 as this tab's position to MainFragmentSpi callers, independent of TAG_INDEX.
     */
    override fun getIndex(): Int = 3

    override fun afterTargetDialog(context: Context) {

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        return SettingsBinding.inflate(inflater, container, false)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        super.onSensorChanged(event)
        // Sets llIntro's own gravity, not the layout-params gravity set in onViewCreated. Nothing
        // happens once the binding is gone.
        binding?.llIntro?.gravity = if(posture > 0) Gravity.CENTER else Gravity.START
    }
}
