/*
 * Shows a full-screen orange countdown from 3 to 1, with a short animation and an optional spoken
 * number on each tick, then calls onFinished. onViewCreated starts the location provider, lays the
 * window out fullscreen, reads the voice setting, preloads audio and launches a flow that emits
 * the remaining count about once per second. onEach speaks, updates the text and restarts the
 * animator. onCompletion calls the callback unless destroyed is set or the activity is changing
 * configuration. remainingCount and lastTickTime go into the saved state so a recreated instance
 * resumes mid-count.
 */
package com.transsion.module.sport.view.widget

import android.animation.ValueAnimator
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleObserver as s_2
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.StatusBarUtil
import com.transsion.common.view.ViewBindingFragment
import com.transsion.module.sport.R
import com.transsion.module.sport.maps.lcoation.LocationProvider
import com.transsion.module.sport.viewmodel.SportRunningRecordActivityViewModel
import databinding.SportCountDownMaskBinding
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.util.createLocationProvider
import options.LocationOptions

class CountDownAnimatorFragment : ViewBindingFragment<SportCountDownMaskBinding>(), s_2 {

    private val viewModel: SportRunningRecordActivityViewModel by viewModels()

    private val locationProvider: LocationProvider by lazy {
        // Built lazily on first access in onViewCreated, where requireContext is valid.
        requireContext().createLocationProvider(4, LocationOptions(0f, true))
    }
    /**
     * Runs 0 to 1 over 500 ms; restarted on every tick and cancelled in onDestroyView.
     */
    private val animator = ValueAnimator
        .ofFloat(0f, 1f)
        .apply {
            duration = 500
            addUpdateListener(CountDownUpdateListener(this@CountDownAnimatorFragment))
        }
    /**
     * Decremented once per emitted number and saved as "record".
     */
    private var remainingCount = 3

    private var countDownJob: Job? = null
    private val countDownStarted = AtomicBoolean(false)

    /**
     * elapsedRealtime at the start of the last one-second wait; 0 means no tick has happened yet,
     * which triggers the audio preload and skips the catch-up delay.
     */
    private var lastTickTime: Long = 0L

    /**
     * Time spent in the last onEach, taken off the next 1000 ms wait: a 30 ms tick gives a 970 ms
     * delay.
     */
    private var tickCostMillis = 0L

    var onFinished: (() -> Unit)? = null

    /**
     * elapsedRealtime when the last clip started; speak paces the next clip from it.
     */
    private var speakStartTime: Long = 0

    private var voiceNotifyEnabled: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Writes 3 under KEY_MOTION_INTERRUPT on the IO dispatcher without waiting for it.
            DataStoreUtil.input(requireContext(), KEY_MOTION_INTERRUPT, 3)
        }
        if (savedInstanceState != null) {
            remainingCount = savedInstanceState.getInt("record", 3)
            lastTickTime = savedInstanceState.getLong("recordTime", 0L)
        }
        locationProvider.start()
        StatusBarUtil.setStatusBarTranslucent(requireActivity(), true, true)
        val window = requireActivity().window
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION).apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }

        val binding = binding!!

        binding.root.setBackgroundColor(Color.parseColor("#FC8000"))
        // Ensures this instance launches the countdown only once.
        if (countDownStarted.compareAndSet(false, true)) {
            LogUtil.debug("startCountDown")
            lifecycleScope.launch {
                voiceNotifyEnabled = DataStoreUtil.output(
                    viewModel.getApplication<Application>(),
                    KEY_VOICE_NOTIFY,
                    true
                )
                //非转屏第一次打开，预加载音频
                if (lastTickTime == 0L) {
                    // Caps preparing the first clip at 1 s so slow audio loading cannot hold back
                    // the start.
                    withTimeoutOrNull(1000) {
                        preLoad(remainingCount)
                    }
                }
                countDownJob?.cancel()

                countDownJob = flow<Int> {
                    val mTimeStart = SystemClock.elapsedRealtime()
                    LogUtil.debug("mTimeStart ${this@CountDownAnimatorFragment} , ${mTimeStart - lastTickTime},$remainingCount")
                    // After recreation, waits out the rest of the interrupted second: a tick 400
                    // ms ago gives 600 ms. If more than 1 s has passed, the value is negative and
                    // delay returns at once.
                    if (remainingCount < 3 && lastTickTime != 0L) {
                        val mStart =
                            minOf(1000L, 1000 - (SystemClock.elapsedRealtime() - lastTickTime))
                        delay(mStart)
                    }
                    var count = remainingCount
                    // A count already at 0 ends the flow without emitting, but onCompletion still
                    // runs.
                    if (count <= 0) {
                        return@flow
                    }
                    emit(count)
                    while (true) {
                        lastTickTime = SystemClock.elapsedRealtime()
                        delay(1000 - tickCostMillis)
                        count--
                        if (count <= 0) {
                            break
                        }
                        emit(count)
                    }
                }.onStart {
                    viewModel.speechManager.requestFocusAlways(true)
                }.onCompletion {
                    viewModel.speechManager.requestFocusAlways(false)
                    // onCompletion also runs on cancellation. This check stops the callback from
                    // firing when the view is gone or the activity is recreating, and the new
                    // instance finishes the count instead.
                    if (!destroyed && !requireActivity().isChangingConfigurations) {
                        speak(0)
                        onFinished?.invoke()
                    }
                }.onEach { count ->
                    LogUtil.debug("onEach start")
                    val start = System.currentTimeMillis()
                    speak(count)
                    remainingCount--
                    this@CountDownAnimatorFragment.binding!!.tvCount.text = count.toString()
                    animator.start()
                    tickCostMillis = System.currentTimeMillis() - start
                    LogUtil.debug("onEach cost $tickCostMillis")
                }.launchIn(requireActivity().lifecycleScope)
            }
        }
    }

    /**
     * Prepares the clip for 3, 2 or 1; any other value does nothing, as does a disabled voice
     * setting.
     */
    private suspend fun preLoad(i: Int) {
        if (!voiceNotifyEnabled) return
        LogUtil.debug("speak preLoad $i")
        val resId = when (i) {
            3 -> R.raw.three
            2 -> R.raw.two
            1 -> R.raw.one
            else -> -1
        }
        if (resId > 0) {
            viewModel.speechManager.prepareLocalSource(resId)
        }
        LogUtil.debug("speak preLoad over $i")
    }

    /**
     * Returns if destroyed is set, voice is off, or i is not 1 to 3. Otherwise it prepares the
     * next lower clip alongside this one. If the last clip began under 900 ms ago, it waits the
     * remaining gap up to a 200 ms cap: 850 ms ago waits 150, 700 ms ago waits 200, and 950 ms ago
     * does not wait.
     */
    private fun speak(i: Int) {
        if (destroyed) {
            return
        }
        if (!voiceNotifyEnabled) {
            return
        }
        LogUtil.debug("speak start $i")
        val resId = when (i) {
            3 -> R.raw.three
            2 -> R.raw.two
            1 -> R.raw.one
            else -> -1
        }
        if (resId < 0) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            launch {
                preLoad(i - 1)
            }
            val delay =
                1000 - (SystemClock.elapsedRealtime() - speakStartTime)
            if (delay > 100) {
                LogUtil.debug("speak delay $delay")
                delay(minOf(delay, 200))
            }
            LogUtil.debug("speak real start  $speakStartTime")
            viewModel.speechManager.speakLocal(resId)
            speakStartTime = SystemClock.elapsedRealtime()
            LogUtil.debug("speak real end $i")
        }
    }

    /**
     * Stops the animation, location updates and the countdown, whose onCompletion then skips the
     * callback if the activity is changing configuration or destroyed is set.
     */
    override fun onDestroyView() {
        animator.cancel()
        locationProvider.stop()
        LogUtil.debug("onDestroyView")
        countDownJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Keys are read back in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("record", remainingCount)
        outState.putLong("recordTime", lastTickTime)
    }

    companion object {
        private const val KEY_MOTION_INTERRUPT = "key_motion_interrupt"
        private const val KEY_VOICE_NOTIFY = "key_voice_notify"
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SportCountDownMaskBinding {
        return SportCountDownMaskBinding.inflate(LayoutInflater.from(context))
    }
}
