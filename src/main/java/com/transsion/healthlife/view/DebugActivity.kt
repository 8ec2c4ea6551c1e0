/*
 * Hosts a debug screen: unless a monkey test is running, it looks up a sensor by a numeric type,
 * matches the bar icons to the theme, records a DataStore flag and binds DebugActivityViewModel to
 * the layout through data binding. Each button and switch gets its own listener object, and most
 * of them are handed this activity so they can reach mBinding and mDebugViewModel; syncPlanDays
 * reads etPlanDays this way. Several listener classes are imported under aliases and reused with a
 * second argument of 0 or 1. Any sensorListener stored on the activity is unregistered in
 * onDestroy.
 */
package com.transsion.healthlife.view

import android.app.ActivityManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import permission.PermissionHost
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.ToolsUtil
import com.transsion.common.utils.isDarkMode
import com.transsion.healthlife.viewmodel.DebugActivityViewModel
import databinding.DebugActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DebugInputClickListener
import com.transsion.healthlife.view.ActionClickListener as DebugSyncClickListener
import com.transsion.healthlife.view.DebugActionClickListener as DebugAppClickListener
import com.transsion.healthlife.view.DebugStopClickListener as DebugPlanClickListener

/**
 * HealthLife 便于debug的Activity
 */
class DebugActivity : PermissionHost() {
    val TAG = "DebugActivity"
    var sensorManager: SensorManager? = null
    var oximetrySensor: Sensor? = null
    /**
     * Registered with sensorManager elsewhere; onDestroy unregisters it and clears this field.
     */
    var sensorListener: DebugSensorListener? = null
    lateinit var mDebugViewModel: DebugActivityViewModel
    lateinit var mBinding: DebugActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning before anything else leaves mBinding and mDebugViewModel uninitialised, which
        // onDestroy tolerates because it only touches sensorListener.
        if (ActivityManager.isUserAMonkey()) {
            finish()
            return
        }
        sensorManager = application.getSystemService(SENSOR_SERVICE) as SensorManager?
        val sensorId: Int = 65628
        // getDefaultSensor returns null when no sensor of this type exists, so oximetrySensor can
        // stay null.
        oximetrySensor = sensorManager?.getDefaultSensor(sensorId)
        LogUtil.debug("init mOximetrySensor:$oximetrySensor")

        when {
            // Only on API 35 and above: light bars are requested outside dark mode, so the icons
            // stay readable.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                val insetsController = WindowCompat.getInsetsController(window, window.decorView)!!
                val lightBars = !this@DebugActivity.isDarkMode()
                insetsController.isAppearanceLightStatusBars = lightBars
                insetsController.isAppearanceLightNavigationBars = lightBars
            }
        }

        // The write runs on the IO dispatcher in lifecycleScope, so it is cancelled if the
        // activity is destroyed before it finishes.
        lifecycleScope.launch (Dispatchers.IO){
            DataStoreUtil.input(this@DebugActivity, "is_back_from_debug_act", true)
        }
        mDebugViewModel = ViewModelProvider(this).get(DebugActivityViewModel::class.java)
        mBinding = DebugActivityBinding.inflate(layoutInflater)
        // A lifecycle owner is needed for LiveData such as logText to refresh the bound views.
        mBinding.lifecycleOwner = this
        mBinding.viewModel = mDebugViewModel
        setContentView(mBinding.root)

        // btnDebug and btnDebugMore share DebugClickListener and differ only in the second
        // argument.
        mBinding.btnDebug.setOnClickListener(DebugClickListener(this, 0))
        mBinding.btnPlan.setOnClickListener(DebugPlanClickListener(this, 0))
        mBinding.switchMode.setOnCheckedChangeListener(DebugModeChangeListener(this))
        mBinding.switchMap.setOnCheckedChangeListener(DebugMapChangeListener(this))
        mBinding.btnInput.setOnClickListener(DebugInputClickListener(this))
        mBinding.btnSyncPlan.setOnClickListener(DebugSyncClickListener(this, 1))
        mBinding.btnReset.setOnClickListener(DebugResetClickListener())
        mBinding.btnDebugMore.setOnClickListener(DebugClickListener(this, 1))
        mBinding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()

        // Runs in lifecycleScope, so setText happens on the main thread once the goal is obtained.
        lifecycleScope.launch {
            mBinding.etThreeCircleGoal.setText(mDebugViewModel.getThreeCircleGoal())
        }
        // 根据XLog是否已经打开设置文案
        val logMsg = if (ToolsUtil.isPrintXLog()) {
            "关闭XLog"
        } else {
            "打开XLog"
        }
        // The label always names the opposite of the current XLog state.
        mDebugViewModel.logText.value = logMsg
        mBinding.btnApp.setOnClickListener(DebugAppClickListener(this, 1))
        mBinding.btnPlanMore.setOnClickListener(DebugPlanClickListener(this, 1))
        mBinding.btnEdit.setOnClickListener(DebugAppClickListener(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        sensorListener?.let {
            sensorManager?.unregisterListener(it)
            sensorListener = null
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
