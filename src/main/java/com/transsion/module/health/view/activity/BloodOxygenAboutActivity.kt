/*
 * Shows the blood-oxygen about screen, with an optional add-device card and a list of supported
 * devices. Tapping the card asks PalmIDUtil about login and has each IDeviceSpi found by
 * ServiceLoader open its scan screen for "SPO2H". The first tap that finds an IDeviceManagerSpi
 * also starts collecting its connection state. A connected state then replaces this screen with
 * BloodOxygenDataActivity.
 */
package com.transsion.module.health.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.fold.BaseFoldActivity
import binding.BloodAboutBinding
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.utils.setThrottledClickListener
import com.transsion.module.health.utils.DataUtil
import com.transsion.module.health.utils.finishJob
import com.transsion.spi.device.IDeviceSpi
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.devicemanager.device.ConnectState
import java.util.ServiceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BloodOxygenAboutActivity : BaseFoldActivity() {
    private var deviceManagerLoaded: Boolean = false

    lateinit var mBinding: BloodAboutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = BloodAboutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        kotlin.runCatching {
            // The extra defaults to true, so only an explicit false hides the card, the
            // supported-device list and its title; runCatching swallows any exception raised here.
            if (intent.getBooleanExtra("ISSHOWADDDEVICE", true)){
            }else{
                mBinding.cvAddDevice.visibility = View.GONE
                mBinding.tvSleepSupportDevice.visibility = View.GONE
                mBinding.tvSleepTitle.visibility = View.GONE
            }
        }
        mBinding.toolbar.setNavigationOnClickListener{
            finish()
        }
        mBinding.cvAddDevice.setThrottledClickListener {
            lifecycleScope.launch {
                ServiceLoader.load(IDeviceSpi::class.java, javaClass.classLoader).forEach { deviceSpi ->
                    if (PalmIDUtil.checkLoginOrShowDialog(
                            this@BloodOxygenAboutActivity,
                            supportFragmentManager
                        ) { deviceSpi.startScanActivity(this@BloodOxygenAboutActivity, "SPO2H", false) }) {
                        // Reached only when checkLoginOrShowDialog returns true; the same call is
                        // also handed to it as a lambda.
                        deviceSpi.startScanActivity(this@BloodOxygenAboutActivity, "SPO2H", false)
                    }
                }
            }
            // Watch the connection state only once; open the data screen as soon as a device connects
            if (!deviceManagerLoaded) {
                val loader = ServiceLoader.load(IDeviceManagerSpi::class.java)
                loader.forEach {
                    // The flag is set only inside the loop, so a tap that finds no provider leaves
                    // it false and the next tap looks again.
                    deviceManagerLoaded = true
                    lifecycleScope.launch {
                        // Runs in lifecycleScope, so collection lasts until the activity is
                        // destroyed.
                        it.connectStateFlow.collect {
                            if (it == ConnectState.STATE_CONNECTED) {
                                startActivity(Intent(this@BloodOxygenAboutActivity, BloodOxygenDataActivity::class.java))
                                finish()
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val deviceStrings = DataUtil.getSupportDevices(4)
            // The text is fetched on the IO dispatcher but applied on Main, because views must be
            // touched on the UI thread.
            withContext(Dispatchers.Main) {
                mBinding.tvSleepSupportDevice.text = deviceStrings
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PalmIDUtil.finishJob()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
