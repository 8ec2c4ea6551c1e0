package com.transsion.common.view

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding as FragmentBindingHolder
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.isFoldable
import com.transsion.common.utils.LogUtil

/**
 * A [Fragment] whose view is created through a binding of type [T]. It also listens to the
 * hinge angle sensor to track the fold posture.
 *
 * @param T The binding type associated with the layout.
 */
abstract class ViewBindingFragment<T : FragmentBindingHolder> : Fragment(),
    SensorEventListener {
    /**
     * Null before onCreateView and after onDestroyView, so access it only while the view exists.
     */
    var binding: T? = null
    var destroyed = false

    /**
     * fold posture: 0 closed, 1 half-opened, 2 flat
     */
    var posture: Int = 0

    var sensorManager: SensorManager? = null
    var hingeAngleSensor: Sensor? = null

    /**
     * Creates the binding [T] whose root becomes this fragment's view.
     *
     * @param inflater The `LayoutInflater` object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment’s
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the `LayoutParams` of the view.
     *
     * @return the binding for the fragment UI
     *
     * @see Fragment.onCreateView
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    /**
     * The sensor listener is registered per view creation and removed in onDestroyView, so it
     * lives only as long as the view.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        destroyed = false
        context?.let {
            sensorManager = it.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // TYPE_HINGE_ANGLE exists from API 30. Older devices get no sensor and no listener.
            if (Build.VERSION.SDK_INT >= 30) {
                KolunDataChanelUtil.logLiteOsUnsupported()
                hingeAngleSensor = sensorManager?.getDefaultSensor(
                    Sensor.TYPE_HINGE_ANGLE
                )
            }
            LogUtil.debug("ViewBindingFragment, hingeAngleSensor = $hingeAngleSensor")

            LogUtil.debug("ViewBindingFragment, orientation = ${resources?.configuration?.orientation}")


            hingeAngleSensor?.let { sensor ->
                sensorManager?.registerListener(
                    this@ViewBindingFragment, sensor, SensorManager.SENSOR_DELAY_NORMAL
                )
            }
            // Starting guess until the first hinge reading: flat on foldables, closed otherwise.
            // Without a hinge sensor it never changes.
            posture = if (isFoldable(requireContext())) 2 else 0
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sensorManager?.unregisterListener(this)
        destroyed = true
        binding = null
    }

    final override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {
        // values[0] is the hinge angle in degrees. A null event or values leaves posture
        // unchanged.
        val angle = event?.values?.get(0)
        LogUtil.debug("ViewBindingFragment, onSensorChanged: ${angle}")
        angle?.let {
            // Bounds are inclusive. For example, 15° gives 0, 90° gives 1, 150° gives 1, and 151°
            // gives 2.
            posture = when {
                it <= 15f -> 0      // closed mode
                it <= 150f -> 1     // half-opened mode
                else -> 2           // flat mode
            }
        }
    }
}
