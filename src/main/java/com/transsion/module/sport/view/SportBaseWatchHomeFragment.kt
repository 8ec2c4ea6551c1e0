/*
 * Builds the watch-sport home page, switching between an empty "no watch data" panel and a detail
 * layout as the view model's watch record changes. On view creation, subclass hooks push the
 * device type code, sport name and sport type into the shared view model before a refresh. The
 * record observer then inflates the empty panel once when the record is null, or one of two view
 * stubs, chosen by isSupportedSport, when a record exists. loadSupportDeviceBrands fills the
 * panel's brand list from the repository, and its result is stored only once the panel exists.
 */
package com.transsion.module.sport.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.transsion.common.utils.LogUtil
import com.transsion.common.view.ViewBindingFragment
import com.transsion.module.sport.R
import com.transsion.module.sport.repository.SportWatchRepo
import com.transsion.module.sport.utils.GoalPermissionClickListener
import com.transsion.module.sport.utils.SportResUtil
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel
import databinding.SportWatchEmptyBinding
import databinding.SportWatchHomeFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.WatchEmptyData
import permission.PermissionHost
import report.ReportHelper
import java.util.Locale

abstract class SportBaseWatchHomeFragment : ViewBindingFragment<SportWatchHomeFragmentBinding>() {

    /**
     * Scoped to this fragment through viewModels, so it outlives view recreation but not the
     * fragment.
     */
    val viewModel: SportWatchDetailViewModel by viewModels<SportWatchDetailViewModel>()
    /**
     * Null until the first null record arrives; the observer, visibility toggling and brand
     * loading all reach the panel only through this field.
     */
    var emptyBinding: SportWatchEmptyBinding? = null
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Final so subclasses cannot skip the brand reload and the page-show event on each resume.
     */
    final override fun onResume() {
        super.onResume()
        loadSupportDeviceBrands()
        //运动页面曝光埋点
        ReportHelper.trackEvent("run_ride_page_show", "type", ReportHelper.getSportTypeName(getSportType()), null, null)
    }

    /**
     * Stored as viewModel.mode, which loadSupportDeviceBrands also passes as the brand category.
     */
    abstract fun getDeviceTypeCode(): Int

    abstract fun getSportType(): Int

    /**
     * 运动的名字
     */
    abstract fun getSportName(): String

    /**
     * 设备图片资源
     */
    abstract fun getImageRes(): Int

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared so a recreated view builds a new panel instead of reusing one attached to the
        // old view tree.
        emptyBinding = null
        binding.lifecycleOwner = viewLifecycleOwner
        binding.watchDetailViewModel = viewModel
        //运动搜索的类型
        viewModel.mode = getDeviceTypeCode()
        viewModel.sportName = getSportName()
        viewModel.setSportType(getSportType())
        viewModel.refreshData()
        //手表运动概览
        viewModel.watchRecord.observe(viewLifecycleOwner, Observer {
            binding.apply {
                this@SportBaseWatchHomeFragment.binding.root.setBackgroundColor(
                    requireContext().getColor(if (it == null) R.color.bg_window else
                        R.color.sport_color_FFF_333))
                if (it == null) {
                    val group = root as ViewGroup
                    // The empty view is inflated and added at most once per fragment view.
                    // Later null records only toggle its visibility below, so its text and image
                    // are never rebuilt.
                    if (emptyBinding == null) {
                        emptyBinding = SportWatchEmptyBinding.inflate(
                            LayoutInflater.from(requireContext()), root as ViewGroup, false)
                        emptyBinding?.let { empty ->
                            empty.lifecycleOwner = viewLifecycleOwner
                            val imageRes = getImageRes()
                            val tips = getString(R.string.sport_device_support_tips)
                            // 匈牙利语需要在运动名前加冠词
                            val sportName = if (Locale.getDefault().toString() == "hu_HU") {
                                if (!TextUtils.equals(getString(R.string.sport_swim), getSportName())
                                    && !TextUtils.equals(getString(R.string.sport_jumprose), getSportName())) {
                                    "a " + getSportName()
                                } else {
                                    "az " + getSportName()
                                }
                            } else {
                                getSportName()
                            }
                            // The tips string is formatted with the sport name, and the brand list
                            // starts as an empty MutableLiveData that loadSupportDeviceBrands
                            // fills later.
                            empty.shareText = WatchEmptyData(imageRes, String.format(tips, sportName),
                                MutableLiveData<String>())
                            val emptyRoot = empty.root
                            // Guards against adding the same root to the group twice.
                            if (group.indexOfChild(emptyRoot) < 0) {
                                group.addView(emptyRoot)
                            }
                            // Called here because the earlier call from onResume ran before the
                            // panel existed, so its fetched list had nowhere to be stored.
                            loadSupportDeviceBrands()
                        }
                    }
                } else {
                    // Each stub is inflated at most once thanks to the isInflated check; later
                    // non-null records only change visibility.
                    if (isSupportedSport()) {
                        if (!includedTwo.isInflated) {
                            includedTwo.also {
                                it.setOnInflateListener(WatchHomeInflateListener(this@SportBaseWatchHomeFragment))
                                it.viewStub?.inflate()
                            }
                        }
                    } else {
                        if (!includedOne.isInflated) {
                            includedOne.also {
                                it.setOnInflateListener(WatchHomeInflateListenerSecondary(this@SportBaseWatchHomeFragment))
                                it.viewStub?.inflate()
                            }
                        }
                    }
                }
                // Runs on every emission: the panel shows and the three content views hide exactly
                // when the record is null.
                emptyBinding?.root?.visibility = if (it == null) View.VISIBLE else View.GONE
                scrollView.visibility = if (it == null) View.GONE else View.VISIBLE
                contentLayout.visibility = if (it == null) View.GONE else View.VISIBLE
                rootLayout.visibility = if (it == null) View.GONE else View.VISIBLE
            }
        })
        binding.apply {
            // Both taps open the bind-watch login page through the permission-checking listener.
            rootLayout.setOnClickListener(
                GoalPermissionClickListener(lifecycleScope, requireActivity() as PermissionHost,
                    requireActivity().supportFragmentManager) {
                    SportModuleRouter.goToLoginPage(requireContext(),
                        BaseRouter.LOGIN_TYPE_BIND_WATCH)
                })
            cardView.setOnClickListener(
                GoalPermissionClickListener(lifecycleScope, requireActivity() as PermissionHost,
                    requireActivity().supportFragmentManager) {
                    SportModuleRouter.goToLoginPage(requireContext(),
                        BaseRouter.LOGIN_TYPE_BIND_WATCH)
                })
        }
    }

    /**
     * Inflates without attaching, leaving attachment to the container.
     */
    final override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SportWatchHomeFragmentBinding = SportWatchHomeFragmentBinding.inflate(inflater, container, false)

    /**
     * 加载支持的设备品牌
     */
    fun loadSupportDeviceBrands() {
        val supportDevices = emptyBinding?.shareText?.supportDevices?.value
        LogUtil.info("SportBaseWatchHomeFragment#setSupportDeviceBrands, supportDevices: $supportDevices")
        // Fetches only when the list is missing or empty, so a filled list is not refetched on
        // every resume.
        if (supportDevices.isNullOrEmpty()) {
            // Tied to the view lifecycle, so the fetch is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                // lifecycleScope runs on the main dispatcher, so setting value directly is
                // allowed; if emptyBinding is null when the fetch returns, the result is dropped.
                emptyBinding?.shareText?.supportDevices?.value =
                    SportWatchRepo.getSupportBrandsByCategory(viewModel.mode)
            }
        }
    }

    /**
     * 是否支持该运动
     */
    open fun isSupportedSport(): Boolean {
        // Open so subclasses can override it; the result decides which view stub the observer
        // inflates.
        return SportResUtil.isSupportedSport(getSportType())
    }

}
