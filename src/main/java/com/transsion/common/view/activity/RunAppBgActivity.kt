/*
 * Shows a background-running settings screen with two rows. The first row asks for the app to be
 * exempted from battery optimization. The second opens a web page and passes device and app
 * details as query parameters. The first row is visible only for brands in the extended list, and
 * onResume re-reads its visibility and state. This makes the label catch up after the user returns
 * from system settings or the exemption request.
 */
package com.transsion.common.view.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog as b_2
import androidx.lifecycle.lifecycleScope
import app.fold.BaseFoldActivity
import app.binding2.AbstractBgProcessBinding
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.R
import com.transsion.common.bean.DialogBean
import com.transsion.common.global.Contants
import com.transsion.common.utils.BatteryOptimizationUtil
import com.transsion.common.utils.getStringByKey
import com.transsion.common.utils.isDarkMode
import com.transsion.common.utils.openAppSettings
import com.transsion.common.utils.LogUtil
import com.transsion.common.view.CurrencyDialog
import com.transsion.common.view.DialogClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class RunAppBgActivity : BaseFoldActivity() {
    val tag = "RunAppBgActivity"
    lateinit var mBinding: AbstractBgProcessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = AbstractBgProcessBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.toolbar.setNavigationOnClickListener { finish() }
        mBinding.itemOne.setOnItemClickListener {
            // If the app is already exempt there is nothing to request, so the click does nothing.
            if (BatteryOptimizationUtil.isIgnoringBatteryOptimizations()) return@setOnItemClickListener
            // Brands missing from BatteryOptimizationUtil.brands get the direct exemption request.
            // Listed brands instead get a dialog that sends the user to the app's settings page.
            if (!BatteryOptimizationUtil.brands.contains(Build.BRAND)) {
                // The request runs in lifecycleScope, tied to this activity's lifecycle. Its
                // result is only logged; the row's text is refreshed by onResume when the user
                // comes back.
                lifecycleScope.launch {
                    val requestSettingPermission =
                        BatteryOptimizationUtil.requestIgnoreBatteryOptimization(this@RunAppBgActivity)
                    LogUtil.debug("$tag requestSettingPermission=$requestSettingPermission")
                }
            } else {
                // Inside with(application), the title and message come from the Application's
                // getString. The button labels use getStringByKey with the activity.
                with(application) {
                    val dialog = DialogBean().apply {
                        mCancelable = true
                        mNegativeButtonText = getStringByKey(this@RunAppBgActivity, "device_not_yet")
                        // The negative button only closes the dialog and leaves the optimization
                        // state unchanged.
                        mNegativeOnClickListener = (object : DialogClickListener {
                            override fun onClick(dialog: b_2) {
                                dialog.dismiss()
                            }
                        })
                        mPositiveButtonText = getStringByKey(this@RunAppBgActivity, "device_dialog_open_permission")
                        mPositiveOnClickListener = (object : DialogClickListener {
                            override fun onClick(dialog: b_2) {
                                dialog.dismiss()
                                // The dialog is dismissed before the app settings page opens, so
                                // it is not still showing when the user returns.
                                openAppSettings(this@RunAppBgActivity)
                            }
                        })
                        mMessage = getString(R.string.common_save_power_tips)
                        mTitle = getString(R.string.common_bg_process_title)
                    }
                    val f = CurrencyDialog()
                    f.mDialogBean = dialog
                    // The tag identifies this dialog in the fragment manager.
                    f.show(supportFragmentManager, "goToPermissionSettingDialog")
                }
            }
        }
        mBinding.itemTwo.setOnItemClickListener {
            // The stored flag is read on the IO dispatcher. Building the URL and starting the
            // activity switch back to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                val testServer = DataStoreUtil.output(application, "SWITCH_TEST_ENVIRONMENT", false)
                withContext(Dispatchers.Main) {
                    // The stored SWITCH_TEST_ENVIRONMENT flag picks the test base URL when true
                    // and the normal one otherwise.
                    var url = if (testServer) Contants.H5_TEST_URL else Contants.H5_URL
                    val brand = Build.BRAND
                    val language = Locale.getDefault().toString()
                    val androidVersion = Build.VERSION.RELEASE
                    val appVersion = packageManager.getPackageInfo(packageName, 0).versionName
                    val dark = if (isDarkMode(this@RunAppBgActivity)) 1 else 0
                    // For example, a dark-mode device with locale en_US gives a URL ending in
                    // lang=en_US and dark=1. The values are appended as returned, with no encoding
                    // step.
                    url = "$url?privilegeName=autoBoot&brand=$brand&lang=$language&androidVersion=$androidVersion&appVersion=$appVersion&appName=HEALTH&dark=$dark"
                    LogUtil.debug("$tag h5=$url")
                    startActivity(Intent(this@RunAppBgActivity, WebviewActivity::class.java).apply {
                        putExtra("url", url)
                        putExtra("title", getString(R.string.common_app_bg_alive))
                    })
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every extended brand is lower-cased here, and Build.BRAND is lower-cased below, so the
        // match ignores case. For example, a device brand "Abc" matches a list entry "ABC".
        val item = mutableListOf<String>().apply {
            BatteryOptimizationUtil.extendedBrands.forEach {
                add(it.lowercase())
            }
        }
        mBinding.itemOne.visibility = if (item.contains(Build.BRAND.lowercase())) View.VISIBLE else View.GONE
        // The state is re-read on every resume, so the right-hand text reflects a change made
        // while the activity was paused.
        val state = getString(if (BatteryOptimizationUtil.isIgnoringBatteryOptimizations()) R.string.common_enable else R.string.common_disenable)
        mBinding.itemOne.rightText = state
    }

    companion object {
        private const val defaultFlags = 0
    }
}
