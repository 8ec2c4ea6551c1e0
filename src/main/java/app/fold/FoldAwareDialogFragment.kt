/*
 * Dialog fragment that sizes and positions its window for phones, tablets and foldable screens.
 * onCreate registers the fragment for the default sensor of the given numeric type (API 30 and
 * up), records the display width in pixels, and sets screenState to 0 on phones and 2 on tablets.
 * onDestroy unregisters the listener. adaptFoldScreen restyles the dialog window; it runs on
 * onStart and, when the foldable-support system property is true, on every sensor event.
 * isTopAligned and statusBarOffset change how the phone bottom placement is computed.
 */
package app.fold

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.transsion.common.R
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.ToolsUtil
import com.transsion.common.utils.isTablet
import com.transsion.hubsdk.api.os.TranSystemProperties
import android.util.Log as AppLogger

private const val TAG = "BaseDialogFragment"

/**
 * 可折叠屏幕状态
 */
open class FoldAwareDialogFragment : DialogFragment(), SensorEventListener{

    var sensorManager: SensorManager? = null
    var hingeAngleSensor: Sensor? = null
    /**
     * Holds 0, 1 or 2, set by the tablet check in onCreate and by each sensor reading.
     */
    var screenState = 0
    /**
     * Display width in pixels, read once in onCreate; the dialog width is derived from it.
     */
    var screenWidth = 0

    /**
     * When true, adaptFoldScreen on a phone leaves the window's gravity and y offset untouched.
     */
    var isTopAligned = false
    /**
     * When true, the navigation bar height is added to the bottom offset.
     */
    var statusBarOffset = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.d(null, "BaseDialogFragment, onCreate()")
        activity?.run {
            sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                hingeAngleSensor = sensorManager?.getDefaultSensor(65615)
            }
            AppLogger.d(null, "BaseDialogFragment, hingeAngleSensor = $hingeAngleSensor")
            val orientation = resources.configuration.orientation
            AppLogger.d(null, "BaseDialogFragment, orientation = $orientation")
            hingeAngleSensor?.run {
                sensorManager?.registerListener(
                    this@FoldAwareDialogFragment,
                    this,
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            }

            val outMetrics = DisplayMetrics()
            windowManager?.defaultDisplay?.getMetrics(outMetrics)
            // If the fragment has no activity in onCreate, screenWidth stays 0.
            screenWidth = outMetrics.widthPixels
        }

        screenState = if(!isTablet(requireContext())) 0 else 2

    }

    override fun onDestroy() {
        super.onDestroy()
        sensorManager?.unregisterListener(this)
    }

    override fun onStart() {
        super.onStart()
        adaptFoldScreen()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {
        val angle = event?.values?.get(0)
        AppLogger.d(TAG, "onSensorChanged: $angle")
        if (angle != null) {
            // The first value is treated as an angle; for example 10 gives 0, 90 gives 1 and 170
            // gives 2.
            screenState = when {
                angle <= 15    -> 0//Fold the screen
                angle <= 150   -> 1//Half-folded
                else-> 2//Unfold the screen
            }
            // screenState is updated on every reading, but the window is laid out again only when
            // this property is true.
            if (TranSystemProperties.getBoolean("ro.os_foldable_screen_support", false)) {
                adaptFoldScreen()
            }

        }

    }

    fun adaptFoldScreen() {
        // Before the dialog exists, nothing is changed. onStart calls this after super.onStart, by
        // which point DialogFragment has created its dialog.
        if (null == dialog) {
            if (Log.isLoggable("os_widgets", Log.WARN)) {
                Log.w("os_widgets", "BaseDialogFragment#adaptFoldScreen, dialog is null", null)
            }
            return
        }
        dialog!!.window?.setDimAmount(0.2f)
        val win = dialog!!.window
        if (null == win) {
            return
        }
        win.setBackgroundDrawable(ColorDrawable(0))
        win.decorView.setBackgroundColor(0)
        val attr = win.attributes
        val factor = Resources.getSystem().displayMetrics.density
        // Width is the screen width minus twice the horizontal margin; for example, 1080 px with a
        // 24 px margin gives 1032 px.
        attr.width =
            screenWidth - (resources.getDimension(R.dimen.currency_dialog_margin_hor).toInt() * 2 * 1)
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
        LogUtil.debug("CurrencyDialog, mScreenState = $screenState")
        var isKeyBoardShow: Boolean
        val activity = requireActivity()
        val mActivityFlags: Int = activity.window.attributes.flags
        // This flag comes only from the activity window's FLAG_TRANSLUCENT_NAVIGATION bit.
        isKeyBoardShow = (mActivityFlags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0
        if (isTablet(requireContext())) {
            attr.gravity = Gravity.CENTER
        } else {
            if (!isTopAligned) {
                attr.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                // The bottom gap is 16 dp when getNavigationBarHeight returns more than 50, and 28
                // dp otherwise; at density 3 that is 48 or 84 px.
                var distance = 16f
                if (ToolsUtil.getNavigationBarHeight(win.context) > 50) {
                    distance = 16f
                }else {
                    distance = 28f
                }
                var dp2px =
                    (distance * Resources.getSystem().displayMetrics.density).toInt()
                if (statusBarOffset || isKeyBoardShow) {
                    // For example, a 48 px gap plus a navigation bar height of 126 gives y = 174.
                    dp2px = dp2px + ToolsUtil.getNavigationBarHeight(win.context)
                }
                attr.y = dp2px
            }
        }
        // Assigning the attributes back is what makes the window apply the new size, gravity and
        // offset.
        win.attributes = attr
    }
}
