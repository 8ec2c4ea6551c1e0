/*
 * Shows the sleep information screen. When no watch is connected it also offers an add-device card
 * that starts each loaded IDeviceSpi scan screen, then watches connection state and opens the
 * Flutter sleep page once a device connects. The connection flag comes from the launching intent
 * and is read both when building the views and when sending tracking events in onResume. Blocking
 * work runs on the IO dispatcher, and view updates are switched back to Main.
 */
package com.transsion.module.health.view.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import athena.AthenaUtils
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.utils.setThrottledClickListener
import com.transsion.module.health.utils.DataUtil
import com.transsion.module.health.utils.clearLoginCallback
import com.transsion.spi.device.IDeviceSpi
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.devicemanager.device.ConnectState
import databinding.SleepAboutBinding
import app.fold.BaseFoldActivity
import java.util.ServiceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SleepAboutActivity : BaseFoldActivity() {

    /**
     * Read once in onCreate from the "device_connect" extra, defaulting to false. onResume also
     * uses it to decide whether to send the add-device event.
     */
    private var deviceConnected: Boolean = false
    /**
     * Becomes true once a connection-state collector has been launched. Later taps on the card
     * then skip adding more collectors.
     */
    private var deviceManagerRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = SleepAboutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        deviceConnected = intent.getBooleanExtra("device_connect", false)
        // With a device already connected, the add-device card, the supported-device text and its
        // title are hidden. No click listener or device-list loading is set up in that case.
        if (deviceConnected) {
            mBinding.cvAddDevice.visibility = View.GONE
            mBinding.tvSleepSupportDevice.visibility = View.GONE
            mBinding.tvSleepTitle.visibility = View.GONE
        } else {
            mBinding.cvAddDevice.visibility = View.VISIBLE
            mBinding.cvAddDevice.setThrottledClickListener {
                lifecycleScope.launch(Dispatchers.IO) {
                    // 搜索手表入口
                    val iSpi = ServiceLoader.load(
                        IDeviceSpi::class.java,
                        this.javaClass.classLoader
                    )
                    for (service in iSpi) {
                        // The scan call inside the lambda is the same as the one below. When the
                        // check returns false, the loop moves on to the next service without
                        // calling it directly.
                        val hasLogin = PalmIDUtil.checkLoginOrShowDialog(this@SleepAboutActivity, supportFragmentManager) {
                            service.startScanActivity(
                                this@SleepAboutActivity,
                                "sleep",
                                false
                            )
                        }
                        if (!hasLogin) continue
                        service.startScanActivity(
                            this@SleepAboutActivity,
                            "sleep",
                            false
                        )
                    }
                    // 连接成功后跳转
                    if (!deviceManagerRequested) {
                        // This load passes no class loader, unlike the IDeviceSpi load above.
                        // ServiceLoader then uses the thread's context class loader.
                        val iSpiDevice =
                            ServiceLoader.load(IDeviceManagerSpi::class.java)
                        for (value in iSpiDevice) {
                            deviceManagerRequested = true
                            // This launch uses lifecycleScope's default main dispatcher, so the
                            // collector stops when the activity's lifecycle is destroyed.
                            lifecycleScope.launch {
                                value.getConnectStateFlow().collect {
                                    if (it == ConnectState.STATE_CONNECTED) {
                                        // 跳转睡眠数据
                                        withContext(Dispatchers.Main) {
                                            FlutterEngineUtil.launchPage(
                                                this@SleepAboutActivity,
                                                "id_sleep"
                                            )
                                        }
                                        // The first STATE_CONNECTED value opens the sleep page,
                                        // then closes this screen.
                                        finish()
                                    }
                                }
                            }
                        }
                    }
                }

            }

            lifecycleScope.launch(Dispatchers.IO) {
                // The device list is fetched on IO. The text view is then set on Main, because
                // views must be touched on the main thread.
                val supportDevices = DataUtil.getSupportDevices(2)
                withContext(Dispatchers.Main) {
                    mBinding.tvSleepSupportDevice.text = supportDevices
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the login callback when the activity is destroyed.
        PalmIDUtil.clearLoginCallback()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the show events are sent again each time the screen returns to
        // the foreground.
        lifecycleScope.launch(Dispatchers.IO) {
            val atp = Bundle()
            atp.putString("status", "first")
            LogHelper.d("sleep_sleep_knowledge_show" + "sendAthenaData:")
            // When there is no page id, the event is skipped.
            AthenaUtils.getAthenaPageId()?.let {
                tracking.AthenaEventTracker.e(
                    "sleep_sleep_knowledge_show",
                    it.toInt(),
                    atp
                )
            }

            // The add-device event matches the card, which is only shown when no device was
            // connected at launch.
            if (!deviceConnected) {
                val atpAdd = Bundle()
                atpAdd.putString("type", "sleep")
                LogHelper.d("guide_users_to_add_show" + "sendAthenaData:")
                AthenaUtils.getAthenaPageId()?.let {
                    tracking.AthenaEventTracker.e(
                        "guide_users_to_add_show",
                        it.toInt(),
                        atpAdd
                    )
                }
            }

        }
    }

    /**
     * Assigned in onCreate. Reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: SleepAboutBinding
}
