/*
 * Hosts the Flutter UI in a fragment activity and prepares the cached engine before the embedding
 * is set up. On foldables, a hinge-angle sensor locks the screen to portrait when the device is
 * nearly closed. Status and navigation bar styling follows night mode and the system navigation
 * mode. The navigation type and launch arguments are saved across recreation, and a restored
 * launch argument makes onResume finish the activity. The static instance is only valid between
 * onCreate and onDestroy.
 */
package com.transsion.common.flutter

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.view.ViewCompat
import com.transsion.common.R
import com.transsion.common.global.LibraryInitialize
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.isFoldScreenOpened
import com.transsion.spi.common.GdprSpi
import com.transsion.widgetslib.dialog.CommonDialog
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomFlutterActivity : FlutterFragmentActivity() {
    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so it is null whenever no live activity is
         * hosting Flutter.
         */
        @JvmField var instance: CustomFlutterActivity? = null
    }

    /**
     * Launch arguments restored from saved state; when non-null at onResume the activity finishes,
     * and it is cleared in onSaveInstanceState and in onResume's isInitialized branch.
     */
    private var mLastId: String? = null
    /**
     * Dismissed on configuration changes and released in onDestroy.
     */
    var mDialog: CommonDialog? = null

    // 传感器
    private var mSensorManager: SensorManager? = null

    // 折叠屏开合角传感器
    private var mHingeAngleSensor: Sensor? = null
    /**
     * A color resource id, not a color value; it is resolved with getColor only when applied to
     * the navigation bar.
     */
    private var mBottomColor = R.color.health_bg_bottom
    /**
     * Saved under "navigation_type" and replayed through setNavigationType after restore.
     */
    private var mBottomType = "type_normal"

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the custom transition replaces the default exit animation.
        finishFlutterActivity()
    }

    private fun finishFlutterActivity() {
        overridePendingTransition(R.anim.enter_anim_start, R.anim.exit_anim_start)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LogUtil.info("CustomFlutterActivity# onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // Bar styling is reapplied here because night mode can change with the configuration.
        applySystemBarStyle(newConfig)
        // 配置变化时关闭弹窗
        mDialog?.let {
            // The dialog is dismissed only when it exists and is currently showing.
            val dialog: Dialog? = it.dialog
            if (dialog != null && dialog.isShowing) {
                val dialog1: Dialog? = it.dialog
                if (dialog1 != null && dialog1.isShowing) {
                    dialog1.dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the engine is refreshed before the Flutter embedding is
        // created.
        FlutterEngineUtil.refreshEngine(applicationContext)
        super.onCreate(savedInstanceState)
        LogUtil.info("CustomFlutterActivity# onCreate")
        instance = this
        window.statusBarColor = getColor(R.color.color_transparent)
        applySystemBarStyle(resources?.configuration)
        mSensorManager = baseContext.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // 获取到传感器的类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            KolunDataChanelUtil.logLiteOsUnsupported()
            // TYPE_HINGE_ANGLE exists only from API 30, hence the guard; on devices without a
            // hinge this stays null and no listener is registered.
            mHingeAngleSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE)
        }
        LogUtil.info("hingeAngleSensor = $mHingeAngleSensor")
        LogUtil.info("CustomFlutter orientation = ${resources?.configuration?.orientation}")
        mHingeAngleSensor?.let {
            mSensorManager?.registerListener(
                mSensorListener, it, SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        // Initial lock: portrait unless the fold screen is opened; the sensor listener adjusts
        // this later.
        setRequestedOrientation(
            if (!isFoldScreenOpened()) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        )
    }

    // 传感器监听
    private val mSensorListener: SensorEventListener = object : SensorEventListener {
        // 传感器读数发生变化时调用
        override fun onSensorChanged(e: SensorEvent?) {
            val hingeAngle = e?.values?.get(0)
            LogUtil.info("onSensorChanged: $hingeAngle")
            if (!this@CustomFlutterActivity.isFoldScreenOpened()) {
                LogUtil.info("onSensorChanged, the screen is not opened or not fold screen")
                return
            }
            hingeAngle?.apply {
                // A reading of 10f locks portrait, while 90f returns to unspecified; readings are
                // ignored entirely while the fold screen is not opened.
                setRequestedOrientation(if (this <= 15f) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            }
        }

        // 传感器精度发生变化时调用
        override fun onAccuracyChanged(sensor: Sensor?, i: Int) {
            LogUtil.info("CustomFlutterActivity#onAccuracyChanged")
        }
    }

    // 应用Dark Mode样式
    private fun applySystemBarStyle(configuration: Configuration?) {
        configuration?.let {
            val nightMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Reads the secure "navigation_mode" setting, defaulting to 0; only mode 0 gets the
            // colored bar here, while other modes are made transparent in onPostResume.
            val mode: Int = Settings.Secure.getInt(contentResolver, "navigation_mode", 0)
            if (mode == 0) { // 0: 三键, 1: 两键, 2: 手势
                window.navigationBarColor = getColor(mBottomColor)
            }
            // Light icons are used only for UI_MODE_NIGHT_NO, so an undefined night mode gets
            // dark-mode icons.
            ViewCompat.getWindowInsetsController(window.decorView)?.setAppearanceLightStatusBars(nightMode == Configuration.UI_MODE_NIGHT_NO)
            ViewCompat.getWindowInsetsController(window.decorView)?.setAppearanceLightNavigationBars(nightMode == Configuration.UI_MODE_NIGHT_NO)
        }
    }

    override fun onDestroy() {
        // Exceptions are logged rather than rethrown, but if an early call throws, the cleanup
        // steps after it are skipped.
        try {
            LogUtil.info("CustomFlutterActivity# onDestroy")
            super.onDestroy()
            instance = null
            mSensorManager?.unregisterListener(mSensorListener)
            FlutterDataUtil.unregisterSensorListener()
            mDialog = null
        } catch (e: Exception) {
            LogUtil.error("CustomFlutterActivity# ${e.message}")
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info("CustomFlutterActivity# onPause")
    }

    override fun onPostResume() {
        super.onPostResume()
        // In non-three-button modes the bar is transparent and the layout flags let content draw
        // behind it; contrast enforcement is disabled on Q+ so the system adds no scrim.
        val mode: Int = Settings.Secure.getInt(contentResolver, "navigation_mode", 0)
        if (mode != 0) { // 0: 三键, 1: 两键, 2: 手势
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
            window.navigationBarColor = Color.TRANSPARENT
            var ui = window.decorView.systemUiVisibility
            ui = ui or (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.decorView.systemUiVisibility = ui
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        LogUtil.info("CustomFlutterActivity# onRestoreInstanceState")
        // Restored values feed onResume: last_id becomes mLastId and the navigation type is
        // reapplied; clearing isInitialized stops onResume from taking its early-return branch.
        mLastId = savedInstanceState.getString("last_id")
        mBottomType = savedInstanceState.getString("navigation_type") ?: "type_normal"
        setNavigationType(mBottomType)
        // 重置状态标记
        LibraryInitialize.isInitialized = false
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info("CustomFlutterActivity# onResume mLastId:$mLastId")
        // The flag is consumed once: it is reset, any pending mLastId is dropped, and the engine
        // check and finish are both skipped.
        if (LibraryInitialize.isInitialized) {
            LogUtil.info("CustomFlutterActivity# screenChange")
            LibraryInitialize.isInitialized = false
            mLastId = null
            return
        }
        // If no engine is cached under "id_main", it is refreshed before Flutter needs it.
        val contains = FlutterEngineCache.getInstance().contains("id_main")
        if (contains) {
            LogUtil.info("CustomFlutterActivity# contains")
        } else {
            LogUtil.info("CustomFlutterActivity# not contains")
            FlutterEngineUtil.refreshEngine(applicationContext)
        }
        // A non-null value here means the activity was restored with launch arguments, so it
        // finishes instead of resuming.
        mLastId?.let {
            LogUtil.info("CustomFlutterActivity# lastId:$it")
            LogUtil.info("CustomFlutterActivity# finish")
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtil.info("CustomFlutterActivity# onSaveInstanceState")
        mLastId = null
        // Stores the current FlutterEngineUtil.launchArgs, which onRestoreInstanceState reads back
        // into mLastId.
        outState.putString("last_id", FlutterEngineUtil.launchArgs)
        outState.putString("navigation_type", mBottomType)
    }

    override fun onStop() {
        super.onStop()
        LogUtil.info("CustomFlutterActivity# onStop")
    }

    /**
     * 显示GDPR弹窗
     */
    fun showGdprDialog(methodCall: MethodCall, result: MethodChannel.Result) {
        try {
            // Defaults to false when the Flutter side omits the argument.
            val isShow = methodCall.argument<Boolean>("isShow") ?: false
            LogUtil.info("CustomFlutterActivity# showGdprDialog isShow:$isShow")
            
            // 使用SPI机制加载GDPR服务并显示弹窗
            val iterator = ServiceLoader.load(GdprSpi::class.java, javaClass.classLoader)
            // Each GdprSpi implementation found on the classpath gets its own coroutine on the
            // main dispatcher; the first callback replies true and the second replies false.
            for (it in iterator) {
                CoroutineScope(Dispatchers.Main).launch {
                    val manager = supportFragmentManager
                    it.showGdpr(this@CustomFlutterActivity, manager, { 
                                result.success(true)
                    }, { 
                                result.success(false)
                    }, false, isShow)
                }
            }
        } catch (e: Throwable) {
            LogUtil.error("CustomFlutterActivity# showGdprDialog error:${e.message}")
        }
    }

    /**
     * The type is stored even when it is unrecognized, so it is saved and restored exactly as
     * given.
     */
    fun setNavigationType(type: String) {
        LogUtil.info("setNavigationIsChart:$type")
        mBottomType = type
        // For example, "type_chart" maps to health_bg_bottom, while the default "type_normal"
        // falls through to bg_window.
        when (type) {
            "white_ff282828" -> {
                mBottomColor = R.color.bar_color_white_ff282828
            }

            "type_dialog" -> {
                mBottomColor = R.color.health_bg_dialog
            }

            "type_chart" -> {
                mBottomColor = R.color.health_bg_bottom
            }

            else -> {
                mBottomColor = R.color.bg_window
            }
        }
        // The new color is applied immediately only in three-button mode; other modes keep the
        // transparent bar.
        val mode: Int = Settings.Secure.getInt(contentResolver, "navigation_mode", 0)
        if (mode == 0) { // 0: 三键, 1: 两键, 2: 手势
            window.navigationBarColor = getColor(mBottomColor)
        }
    }
}
