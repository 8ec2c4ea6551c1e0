/*
 * Hosts the main screen, where a footer tab bar drives a ViewPager2 that cannot be swiped and
 * whose adapter is MainPagerAdapter; the MainFragmentSpi providers are found through ServiceLoader
 * and sorted by FragmentOrderComparator. onCreate picks the start tab, starts MainService, sends
 * analytics events, and then takes one of two branches. One branch shows the goal recommend
 * dialog. The other calls afterTargetDialog and runs the background update and sport-interrupt
 * check. onNewIntent and onSaveInstanceState keep currentItemId matched to the page shown, and
 * onStart re-arms watch auto-connect on each visible start.
 */
package com.transsion.healthlife.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.transsion.baselib.update.UpdateUtil
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.global.athenaEvent as sendAthenaData
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.bean.DialogBean
import com.transsion.common.manager.AnimationPlayManager
import com.transsion.common.step.HealthNotifyManager
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.LoginDetectUtil
import com.transsion.common.utils.StatusBarUtil
import com.transsion.common.utils.showDialog
import com.transsion.common.view.CurrencyDialog
import com.transsion.healthlife.lite.R
import com.transsion.healthlife.service.MainService
import com.transsion.healthlife.utils.ToMainUtil
import com.transsion.module.mine.utils.GdprHelper
import com.transsion.module.sport.repository.SportRunningRecordRepo
import com.transsion.spi.common.MainFragmentSpi
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import databinding.ActivityWeekBinding
import app.fold.BaseFoldActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.AccountCleaner
import java.lang.reflect.Field
import java.util.ServiceLoader

class MainActivity : BaseFoldActivity() {
    /**
     * Set in onCreate; onDestroy, onNewIntent and onResume read it, so they assume onCreate has
     * already run.
     */
    lateinit var mBinding: ActivityWeekBinding
    /**
     * Filled once in onCreate from ServiceLoader and sorted, then cleared in onDestroy.
     */
    val fragmentSpis: ArrayList<MainFragmentSpi> = arrayListOf()

    /**
     * Index of the selected tab, saved under "CURRENT_ITEM" and updated by onNewIntent.
     */
    var currentItemId: Int = 0

    companion object {
        /**
         * Lives in the companion object, so it is shared by every MainActivity instance in the
         * process and survives recreation. Together with ToMainUtil.showDialogFlag it decides
         * which branch onCreate takes.
         */
        var dialogShown = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtil.setStatusBarTranslucent(this, true, false)
        StatusBarUtil.fitNotch(this)

        mBinding = ActivityWeekBinding.inflate(layoutInflater)
        mBinding.mainFooterNavigation.setLandscape(false)
        mBinding.mainFooterNavigation.inflateMenu(R.menu.menu_main_footer)
        setContentView(mBinding.root)
        window.navigationBarColor = getColor(R.color.app_nav_bg)

        // Saved state wins over the intent. After recreation the stored "CURRENT_ITEM" is used;
        // otherwise the "index" extra is used, and tab 0 when it is absent.
        currentItemId = if (savedInstanceState != null) {
            savedInstanceState.getInt("CURRENT_ITEM")
        } else {
            intent.getIntExtra("index", 0)
        }
        LogUtil.debug("CURRENT_ITEM, mCurrentItemId = $currentItemId")

        LogUtil.info("MainActivity init")
        // spi加载组件
        val loader = ServiceLoader.load(MainFragmentSpi::class.java, MainActivity::class.java.classLoader)
        // ServiceLoader creates each provider as the loop reaches it, so every implementation
        // listed for MainFragmentSpi ends up in the list.
        loader.forEach {
            fragmentSpis.add(it)
        }
        // 排序显示顺序
        if (fragmentSpis.size > 1) {
            // With zero or one provider there is nothing to order, so the sort is skipped.
            fragmentSpis.sortWith(FragmentOrderComparator())
        }

        // 禁止viewPager手势滑动
        mBinding.mainViewPager.isUserInputEnabled = false
        // 预加载配置
        kotlin.runCatching {
            // 反射设置ViewPager的预加载个数
            val clazz = ViewPager2::class.java
            // The public offscreenPageLimit setter rejects 0, so the private field is written
            // directly to stop neighbouring pages from being preloaded.
            val method: Field = clazz.getDeclaredField("mOffscreenPageLimit")
            method.isAccessible = true
            method.set(mBinding.mainViewPager, 0)

            // 反射设置RecyclerView
            val recyclerViewfield: Field = clazz.getDeclaredField("mRecyclerView")
            recyclerViewfield.isAccessible = true
            // The inner RecyclerView gets a fixed id and a cache of 3 item views, so pages already
            // built stay cached when tabs switch.
            val recyclerView = recyclerViewfield.get(mBinding.mainViewPager) as RecyclerView
            recyclerView.id = R.id.main_recycler_view
            // 设置缓存fragment的数量
            recyclerView.setItemViewCacheSize(3)
        }.getOrElse {
            // Any reflection failure, such as a missing field, falls back to the public limit of
            // 1, which keeps one page on each side.
            LogUtil.error("ViewPager2 set field failed $it")
            // 正常设置ViewPager的预加载个数
            mBinding.mainViewPager.offscreenPageLimit = 1
        }

        mBinding.mainFooterNavigation.setOnFootOptBarClickListener(MainTabListener(this))
        mBinding.mainFooterNavigation.setItemSelectState(intent.getIntExtra("index", 0))
        mBinding.mainViewPager.adapter = MainPagerAdapter(this)

        val launchBy = intent.getStringExtra("launch_by")
        // TextUtils.isEmpty is true for both null and "", so health_tab_open is sent only when a
        // launch source was passed.
        if (!TextUtils.isEmpty(launchBy)) {
            val param = Bundle()
            param.putString("launch_by", launchBy)
            sendAthenaData("health_tab_open", param)
        }

        val param = Bundle()
        param.putString("type", "health")
        sendAthenaData("health_open", param)

        mBinding.mainFooterNavigation.setItemSelectState(currentItemId)
        mBinding.mainViewPager.setCurrentItem(currentItemId, false)

        // 启动主服务，失败时延迟后重试一次
        lifecycleScope.launchWhenCreated {
            // startService can throw, and runCatching turns that into a result. The retry runs
            // once after 200 ms, and a second failure is swallowed without logging.
            val result = runCatching {
                startService(Intent(this@MainActivity,
                    MainService::class.java))
            }
            if (result.exceptionOrNull() != null) {
                LogUtil.debug("startMainService failed ")
                lifecycleScope.launchWhenCreated {
                    delay(200)
                    runCatching {
                        startService(Intent(this@MainActivity,
                            MainService::class.java))
                    }
                }
            }
        }

        lifecycleScope.launch {
            // The "first_use" flag is only read and logged, with a default of false.
            val isFirstUsed = DataStoreUtil.output(this@MainActivity, "first_use", false)
            LogUtil.debug("MainActivity init() isFirstUsed: $isFirstUsed")
        }

        LogUtil.debug("MainActivity, init() showDialogFlag: ${ToMainUtil.showDialogFlag}, dialogShowed: $dialogShown")
        // The recommend dialog shows at most once per process, because dialogShown is checked
        // here.
        if (ToMainUtil.showDialogFlag && !dialogShown) {
            // When the extras are missing the defaults are 4000 steps, 300 calories and 30
            // minutes, and these same values are stored as goals and handed to the dialog.
            val stepGoal = intent.getIntExtra("step_goal", 4000)
            val calorieGoal = intent.getIntExtra("calories_goal", 300)
            val durationGoal =
                intent.getIntExtra("sport_duration_goal", 30)
            val contentId = intent.getIntExtra("content_id", 0)
            val tipId = intent.getIntExtra("tip_id", 0)

            // The goals are written on the IO dispatcher while the dialog is shown on the main
            // thread, so the two are not ordered.
            lifecycleScope.launch(Dispatchers.IO) {
                GoalUtil.setThreeCircleGoal(stepGoal, calorieGoal, durationGoal)
            }
            val listener = ContentRecommendListener(this)
            val dialog = RecommendDialogFragment()
            dialog.stepGoal = stepGoal
            dialog.contentId = contentId
            dialog.listener = listener
            showDialog(dialog, supportFragmentManager, "recommend_dialog", true)
        } else {
            afterTargetDialog()

            lifecycleScope.launch(Dispatchers.IO) {
                UpdateUtil.bgUpdate(this@MainActivity, false, null)

                val thisAct = this@MainActivity
                val application = thisAct.application
                val isDgmVersion = SportRunningRecordRepo.isDgmVersion(application)
                // Builds that are not the DGM version stop after the update check, so the
                // interrupt dialog appears only on DGM versions.
                if (!isDgmVersion) {
                    return@launch
                }
                // "key_motion_interrupt" is reset to -1 before the dialog is shown.
                DataStoreUtil.input(thisAct, "key_motion_interrupt", -1)

                // 运动中断提示弹窗
                withContext(Dispatchers.Main) {
                    val dialogBean = DialogBean()
                    dialogBean.mTitle = thisAct.getString(R.string.common_reminder)
                    dialogBean.mMessage = thisAct.getString(R.string.sport_motion_interrupt_tip)
                    val positiveListener = AccountCleaner()
                    dialogBean.mPositiveButtonText = thisAct.getString(R.string.sport_i_known)
                    dialogBean.mPositiveOnClickListener = positiveListener

                    val dialog: CurrencyDialog = CurrencyDialog()
                    dialog.mDialogBean = dialogBean
                    showDialog(dialog,
                        thisAct.supportFragmentManager,
                        "showInterruptDialog",
                        false)
                }
            }
        }

        LogUtil.info("MainActivity init ${this.supportFragmentManager.fragments.size}")
        // Animation playback is enabled only while this activity exists; onDestroy sets it to
        // false again.
        AnimationPlayManager.isEnabled.set(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        AnimationPlayManager.isEnabled.set(false)
        LogUtil.info("MainActivity onDestroy ${this.supportFragmentManager.fragments.size}")
        // Cancels a pending PalmID login job if one exists; when it is null, nothing happens.
        PalmIDUtil.loginJob?.cancel()
        fragmentSpis.clear()
        // Detaching the adapter lets the ViewPager release its pages when the activity is
        // destroyed.
        mBinding.mainViewPager.adapter = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the "index" extra of a new intent is acted on; goal and dialog extras are ignored
        // because onCreate does not run again.
        if (intent == null) {
            return
        }
        // runCatching suppresses any exception raised while switching tabs.
        kotlin.runCatching {
            if (intent.hasExtra("index")) {
                val index = intent.getIntExtra("index", 0)
                mBinding.mainFooterNavigation.setItemSelectState(index)
                currentItemId = index
                mBinding.mainViewPager.setCurrentItem(index, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info("MainActivity onResume")
        HealthNotifyManager.forbidden = false
        mBinding.mainViewPager.setCurrentItem(mBinding.mainViewPager.currentItem, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("CURRENT_ITEM", currentItemId)
        LogUtil.debug("CURRENT_ITEM, onSaveInstanceState() mCurrentItemId = $currentItemId")
    }

    override fun onStart() {
        super.onStart()
        // A fresh set of IDeviceManagerSpi providers is loaded on every onStart. Each one resets
        // and enables auto-connect, starts the timer tagged with this caller, and checks the sync
        // timeout on any connected device.
        ServiceLoader.load(IDeviceManagerSpi::class.java, this.classLoader).forEach {
            it.resetAutoConnectWatchTimes()
            it.enableAutoConnectWatch()
            it.triggerAutoConnectTimer("MainActivity onStart()")

            it.getConnectedDevice()?.checkSyncDataTimeout()
        }
    }

    fun afterTargetDialog() {
        lifecycleScope.launch(Dispatchers.IO) {
            GdprHelper.checkPrivacyDialog(this@MainActivity)
        }

        // 登录提醒弹窗
        lifecycleScope.launch {
            // 只在顶部显示
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                LoginDetectUtil.loginFlow()
                    .collect {
                        LogUtil.debug("LoginDetectUtil showLoginRemindDialog $it")
                        // False emissions are logged and ignored.
                        if (!it) {
                            return@collect
                        }
                        // The same BooleanRef goes to both the login click listener and the
                        // dismiss listener, so on dismiss they can tell whether login was
                        // confirmed.
                        val mConfirmClick = Ref.BooleanRef()
                        val dialogBean = DialogBean()
                        dialogBean.mCustomViewRes = R.layout.app_login_remind
                        dialogBean.mCustomsViewBinding = { dialog: CurrencyDialog, view: View ->
                            view.findViewById<View>(R.id.login).setOnClickListener(
                                LoginDialogClickListener(mConfirmClick, this@MainActivity, dialog)
                            )
                            view.findViewById<View>(R.id.tv_cancel).setOnClickListener(
                                ActionClickListener(dialog, 0)
                            )
                        }
                        dialogBean.mOnDismissListener = ActionDismissListener(mConfirmClick, this@MainActivity, 0)
                        dialogBean.mHideBottomView = true

                        val dialog = CurrencyDialog()
                        dialog.mDialogBean = dialogBean
                        showDialog(dialog, supportFragmentManager, "login_remind", true)

                        sendAthenaData("login_pop_up1_exposure")

                        // 弹窗更新时间
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The time the reminder was shown is recorded on IO after the dialog
                            // has been requested.
                            LoginDetectUtil.updateShowDialogTime()
                        }
                    }
            }
        }

        LogUtil.info("afterTargetDialog")
        // Only fragments already attached and implementing MainFragmentSpi get the callback; pages
        // created later do not receive it.
        supportFragmentManager.fragments.forEach {
            if (it is MainFragmentSpi) {
                it.afterTargetDialog(applicationContext)
            }
        }
    }
}
