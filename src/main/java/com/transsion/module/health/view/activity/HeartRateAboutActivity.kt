/*
 * Shows an explanatory heart rate screen whose texts depend on the "device_connect" intent extra
 * read in onCreate. Without a connected device, the add-device card asks for login and starts a
 * device scan through each service-loaded IDeviceSpi provider. It also starts a connect-state
 * collector that opens the Flutter heart rate page and finishes this screen once a device
 * connects, while the list of supported devices is loaded off the main thread. onResume sends show
 * events, and onDestroy drops any pending PalmIDUtil login callback and job.
 */
package com.transsion.module.health.view.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.transsion.baselib.utils.sendAthenaData
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.utils.setThrottledClickListener
import com.transsion.common.view.activity.ActivityClickListener
import com.transsion.module.health.R
import com.transsion.module.health.utils.DataUtil
import com.transsion.spi.device.IDeviceSpi
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.devicemanager.device.ConnectState
import databinding.HeartRateAboutBinding
import app.fold.BaseFoldActivity
import java.util.ServiceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HeartRateAboutActivity : BaseFoldActivity() {
    lateinit var mBinding: HeartRateAboutBinding

    var isDeviceConnect = false
    /**
     * Guards against starting a second connect-state collector when the add-device card is tapped
     * more than once.
     */
    private var deviceManagerStarted = false

    companion object {
        const val STATE_UNSET = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = HeartRateAboutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // A missing extra counts as false, so by default the screen takes the add-device branch.
        isDeviceConnect = intent.getBooleanExtra("device_connect", false)
        mBinding.toolbar.setNavigationOnClickListener(
            ActivityClickListener(
                this,
                2
            )
        )
        // The connected branch hides the add-device card and fills the third section with
        // abnormal-rate text instead of supported devices.
        if (isDeviceConnect) {
            mBinding.run {
                cvAddDevice.visibility = View.GONE
                toolbar.title = getString(R.string.health_heart_rate_legend)
                tvTitleFirst.text = getString(R.string.health_about_rate)
                tvContentFirst.text = getString(R.string.health_about_rate_detail)
                tvTitleSecond.text = getString(R.string.health_about_rate_detect_tip)
                tvContentSecond.text = getString(R.string.health_device_rate_detail)
                tvTitleThird.text = getString(R.string.health_heart_rate_exception)
                tvContentThird.text = getString(R.string.health_herat_rate_normal_desc)
            }
        } else {
            mBinding.cvAddDevice.setThrottledClickListener {
                lifecycleScope.launch {
                    // The scan is started once per provider that the loader finds, so no providers
                    // means a tap does nothing here.
                    ServiceLoader.load(IDeviceSpi::class.java, this.javaClass.classLoader)
                        .forEach {
                            val supportFm = supportFragmentManager
                            // The lambda is handed to the login helper to start the scan later,
                            // while the direct call below runs only when this returns true.
                            val isLogged = PalmIDUtil.checkLoginOrShowDialog(
                                this@HeartRateAboutActivity,
                                supportFm,
                                {
                                    it.startScanActivity(
                                        this@HeartRateAboutActivity,
                                        "rate",
                                        false
                                    )
                                }
                            )
                            if (isLogged) {
                                it.startScanActivity(this@HeartRateAboutActivity, "rate", false)
                            }
                        }
                }
                // The flag is set inside the loop, so if no IDeviceManagerSpi provider is found it
                // stays false and the next tap tries again.
                if (!deviceManagerStarted) {
                    ServiceLoader.load(IDeviceManagerSpi::class.java).forEach {
                        deviceManagerStarted = true
                        lifecycleScope.launch {
                            // Once a device connects, open the heart rate page and close this screen
                            it.connectStateFlow.collect {
                                when (it) {
                                    ConnectState.STATE_CONNECTED -> {
                                        // The page is launched on the main thread first, and
                                        // finish() runs only after that launch call returns.
                                        withContext(Dispatchers.Main) {
                                            FlutterEngineUtil.launchPage(
                                                this@HeartRateAboutActivity,
                                                "id_heart_rate"
                                            )
                                        }
                                        finish()
                                    }

                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                }
            }
            mBinding.run {
                toolbar.title = getString(R.string.health_heart_rate_legend)
                tvTitleFirst.text = getString(R.string.health_about_rate)
                tvContentFirst.text = getString(R.string.health_about_rate_detail)
                tvTitleSecond.text = getString(R.string.health_about_rate_detect_tip)
                tvContentSecond.text = getString(R.string.health_device_rate_detail)
                tvTitleThird.text = getString(R.string.health_support_devices)
            }
            // Fetching the supported devices for argument 1 can block, so it runs on IO, and only
            // the text update switches back to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                val rate = DataUtil.getSupportDevices(1)
                withContext(Dispatchers.Main) {
                    mBinding.tvContentThird.text = rate
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        // The knowledge screen show event is sent on every resume, not only when the screen is
        // first created.
        bundle.putString("status", "first")
        "hrrp_heart_rate_knowledge_show".sendAthenaData(bundle)
        // The guide event matches the branch chosen in onCreate and is sent only while the
        // add-device card is shown.
        if (!isDeviceConnect) {
            val bundleAdd = Bundle()
            bundleAdd.putString("type", "rate")
            "guide_users_to_add_show".sendAthenaData(bundleAdd)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a pending callback leads to clearing, and in that case the pending login job is
        // cancelled as well.
        if (PalmIDUtil.loginCallback != null) {
            PalmIDUtil.loginCallback = null
            PalmIDUtil.loginJob?.cancel()
        }
    }

}
