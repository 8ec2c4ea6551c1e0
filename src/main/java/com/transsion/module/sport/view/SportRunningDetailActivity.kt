/*
 * Shows the detail screen for one sport record. onCreate reads the record id, source flag, origin
 * flag and motion type from the launch intent, stores them in the view model's saved state and
 * asks the view model to load the record. It then builds a title bar whose left action opens the
 * share screen with the stored id, and a ViewPager2 of pages tied to a tab layout. The view model
 * is created lazily through ActivityScopeShareViewModel.ShareViewModelFactory wrapping the default
 * factory, so its first access inside onCreate creates it. Launcher fills the intent extras that
 * onCreate reads.
 */
package com.transsion.module.sport.view

import app.util.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.transsion.common.flutter.FlutterDataUtil
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.view.ViewBindingFragment
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.SportResUtil
import com.transsion.module.sport.view.widget.TitleBarProperty
import com.transsion.module.sport.viewmodel.ActivityScopeShareViewModel
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel
import sport.databinding.SportRunBinding
import java.util.Locale

class SportRunningDetailActivity :
    BaseActivity<SportRunBinding>() {


    override fun inflateBinding(layoutInflater: LayoutInflater): SportRunBinding {
        return SportRunBinding.inflate(layoutInflater)
    }

    /**
     * Fragment classes listed in the same order as tabTitles, tracker first and chart second.
     */
    val fragmentClasses: List<Class<out ViewBindingFragment<out ViewDataBinding>>> = listOf(
        SportRunningDetailTrackerFragment::class.java,
        SportDetailChartFragment::class.java
    )

    /**
     * Assigned in onCreate before the TabLayoutMediator attaches; the mediator labels tab n with
     * tabTitles[n], so reading this before onCreate throws.
     */
    lateinit var tabTitles: List<String>

    /**
     * Binds the view model to this activity's viewModelStore; the instance is built on first
     * access of value and reused on every later read.
     */
    val viewModelLazy: ViewModelLazy<SportRunDetailViewModel> =
        ViewModelLazy(SportRunDetailViewModel::class, { viewModelStore }, {
            ActivityScopeShareViewModel.ShareViewModelFactory(defaultViewModelProviderFactory)
        }, { defaultViewModelCreationExtras })

    val mSportRunDetailViewModel: SportRunDetailViewModel
        get() {
            return viewModelLazy.value
        }

    /**
     * Stays false when the intent has no "key_from" extra.
     */
    var isFromMotionActivity = false
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        LogUtil.debug("saved ${savedInstanceState == null}")
        // Any exception while reading extras or loading is swallowed, so the screen still builds;
        // the saved state may then lack the id, and the share action falls back to -1.
        runCatching {
            // Becomes -1 when the extra is missing; Launcher always sets it.
            val id = intent.getLongExtra("key_id", -1)
            val isDevice = intent.getBooleanExtra("key_type", false)
            isFromMotionActivity = intent.getBooleanExtra("key_from", false)
            LogUtil.debug("id $id isDevice $isDevice isFromMotionActivity $isFromMotionActivity")
            // Defaults to 1 when the intent has no motion type.
            val motionType = intent.getIntExtra("key_motion_type", 1)
            mSportRunDetailViewModel.savedState["save_state_id"] = id
            mSportRunDetailViewModel.savedState["save_state_device"] = isDevice
            mSportRunDetailViewModel.savedState["save_state_from"] = isFromMotionActivity
            mSportRunDetailViewModel.savedState["save_state_motion_type"] = motionType
            mSportRunDetailViewModel.loadRecord(id, isDevice)
        }
        tabTitles = listOf(
            getString(R.string.sport_motion_tracker),
            getString(R.string.sport_motion_chart)
        )
        // For a Vietnamese locale the sport name is lowercased with the default locale before it
        // is put into the title format string; every other language keeps the name's case.
        val title = getString(R.string.sport_detail_title).format(
            if (Locale.getDefault().language == "vi") {
                getString(SportResUtil.getSportNameRes(mSportRunDetailViewModel.getMotionType())).lowercase(
                    Locale.getDefault()
                )
            } else {
                getString(SportResUtil.getSportNameRes(mSportRunDetailViewModel.getMotionType()))
            }
        )
        val titleBarProperty = TitleBarProperty(title) { finish() }
        titleBarProperty.leftIconRes = R.drawable.sport_ic_share
        FlutterDataUtil.checkOximetrySensorSupport(this)
        titleBarProperty.rightIconRes = R.drawable.sport_ic_measure_heart
        // The measure action is hidden; the share action shows.
        titleBarProperty.visibility = View.GONE
        titleBarProperty.onLeftClick = {
            AnalyticsHelper.trackEvent(
                "share_button_cl",
                "button",
                AnalyticsHelper.sportTypeToString(mSportRunDetailViewModel.getMotionType()),
                null,
                null
            )
            Intent(
                this@SportRunningDetailActivity, SportRunShareActivity::class.java
            ).apply {
                // Reads the id back from saved state rather than from the intent, falling back to
                // -1L if it was never stored.
                val id: Long = mSportRunDetailViewModel.savedState.get<Long>("save_state_id") ?: -1L
                putExtra("id", id)
                startActivity(this)
            }
        }
        titleBarProperty.onRightClick = {
            LogUtil.debug("click right left,to measure blood page")
            FlutterEngineUtil.launchPage(
                this@SportRunningDetailActivity,
                "id_phone_measure_heart_blood_page",
                mutableMapOf<String, Any>("fromWay" to "sport"),
            )
        }
        mBinding.titleBar.setProperty(titleBarProperty)
        // Swiping is turned off, so pages change only through the tabs.
        mBinding.viewPager.isUserInputEnabled = false
        // Disables the overscroll effect of the RecyclerView inside ViewPager2
        runCatching {
            // Reads a private field by reflection; if the field is absent or inaccessible,
            // runCatching discards the failure and the default overscroll stays.
            val pager2RvField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            pager2RvField.isAccessible = true
            val recyclerView = pager2RvField.get(mBinding.viewPager) as RecyclerView
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }
        mBinding.viewPager.adapter = RunningDetailTabAdapter(this@SportRunningDetailActivity)
        mBinding.viewPager.registerOnPageChangeCallback(
            RunningDetailPageCallback(this)
        )
        // Attached only after the adapter is set, because TabLayoutMediator.attach throws when the
        // pager has no adapter.
        TabLayoutMediator(
            mBinding.sportTabs,
            mBinding.viewPager
        ) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        adaptTabLayout(mBinding.sportTabs)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.debug("onDestroy")
    }

    override fun onResume() {

        super.onResume()
        // Fires on every resume, including each return from the share screen.
        AnalyticsHelper.trackEvent(
            "run_details_page_show",
            "type",
            AnalyticsHelper.sportTypeToString(mSportRunDetailViewModel.getMotionType()),
            null,
            null
        )
    }

    object Launcher {
        fun start(
            ctx: Context,
            id: Long,
            isFromMotion: Boolean,
            motionType: Int
        ) {
            // key_type is always false here, so records started this way are loaded as non-device.
            Intent(ctx, SportRunningDetailActivity::class.java).apply {
                putExtra("key_type", false)
                putExtra("key_id", id)
                putExtra("key_motion_type", motionType)
                putExtra("key_from", isFromMotion)
                //判断是否是Activity的context,否则没有返回栈会出错
                if (ctx !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                ctx.startActivity(this)

            }
        }
    }

    companion object {
        const val defaultPageIndex = 0
    }
}
