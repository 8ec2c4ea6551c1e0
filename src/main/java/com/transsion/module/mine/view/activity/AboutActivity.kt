/*
 * Runs an about screen that shows the installed version name, binds AboutViewModel to the layout
 * and attaches click handlers to the toolbar, the list items and the app icon. checkNetwork
 * confirms that the active network is validated, then fetches a feedback URL on the IO dispatcher
 * and opens it in a viewing activity. Loading state passes through viewModel.updateFlow:
 * checkNetwork emits true before the fetch and false in its finally block. The collector started
 * in onCreate reacts to those values by showing or dismissing a single LoadingDialog, and
 * onDestroy tears that dialog down.
 */
package com.transsion.module.mine.view.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.fold.BaseFoldActivity
import app.mine.databinding.AboutBinding
import app.ui.listener.ActionClickListener
import app.ui.listener.DispatchClickListener
import com.transsion.baselib.utils.LogHelper
import com.transsion.baselib.utils.ToastUtil
import com.transsion.common.api.UserRepository
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.MultiClickListener
import com.transsion.common.view.ViewClickDispatcher
import com.transsion.common.view.activity.ActivityClickListener
import com.transsion.module.health.view.ViewClickRouter
import com.transsion.module.mine.R
import com.transsion.module.mine.viewmodel.AboutViewModel
import com.transsion.widgetslib.dialog.LoadingDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("DEPRECATION")
class AboutActivity : BaseFoldActivity() {
    lateinit var mBinding: AboutBinding
    val viewModel: AboutViewModel by viewModel()
    var loadingDialog: LoadingDialog? = null
    var activityRef: WeakReference<Activity>? = null

    companion object {
        @JvmStatic
        fun checkNetwork(activity: AboutActivity) {
            // Stays false when there is no active network or it has no capabilities, so the toast
            // branch is taken in those cases too.
            var isNetUsable = false
            val connectivityManager = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val activeNetwork = connectivityManager.activeNetwork
            val netWorkCap = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (netWorkCap != null) {
                // VALIDATED is stricter than merely being connected: a network that has not passed
                // connectivity validation, such as one behind a captive portal, counts as
                // unusable.
                isNetUsable = netWorkCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                LogHelper.log(isNetUsable.toString() + "isNetUsable===")
            }

            if (!isNetUsable) {
                ToastUtil.showForce(
                    activity.applicationContext,
                    activity.getString(R.string.common_network_not_available)
                )
            } else {
                // The URL request runs off the main thread, and lifecycleScope cancels it when the
                // activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                        activity.viewModel.updateFlow.emit(true)
                        val configuration = activity.resources.configuration
                        // The first configured locale is passed as its string form, for example
                        // "en_US".
                        val currentLanguage = configuration?.locales?.get(0).toString()
                        try {
                            // A null URL opens nothing and shows no toast.
                            UserRepository.feedbackUrl(currentLanguage)?.let {
                                activity.openUrl(it)
                            }
                        } catch (e: Exception) {
                            ToastUtil.showForce(
                                activity.applicationContext,
                                activity.getString(R.string.common_network_not_available)
                            )
                        } finally {
                            // Emitting false here lets the collector dismiss the dialog after both
                            // a successful fetch and a caught exception.
                            activity.viewModel.updateFlow.emit(false)
                        }
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = AboutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The collector reaches the activity only through this reference, and onDestroy clears it
        // so no dialog is built after destruction.
        activityRef = WeakReference(this)
        viewModel.getRemotePrivacy()
        mBinding.lifecycleOwner = this
        mBinding.viewModel = viewModel

        mBinding.toolbar.setNavigationOnClickListener(ActionClickListener(this,3))


        val version = packageManager.getPackageInfo(packageName, 0).versionName
        mBinding.titleText.text = version
        mBinding.itemFour.setOnClickListener(DispatchClickListener(this,2))
        mBinding.itemThree.setOnClickListener(ViewClickDispatcher(this,2))
        // repeated taps on the app icon open the debug screen
        mBinding.ivIconApp.setOnClickListener(MultiClickListener(LongArray(10)) { startActivity(Intent("com.transsion.healthlife.DebugActivity").setPackage(packageName)) })
        mBinding.itemTwo.setOnClickListener(ViewClickRouter(this,1))
        mBinding.itemOne.setOnClickListener(ActivityClickListener(this,3))
        // Collects on lifecycleScope's main dispatcher, so the dialog is created and dismissed on
        // the UI thread even though the emissions come from IO.
        lifecycleScope.launch {
            viewModel.updateFlow.collect {
                if (it) {
                    activityRef?.get()?.let { activity ->
                        if (loadingDialog == null || loadingDialog?.isShowing == false) {
                            val builder = LoadingDialog.LoadingDialogBuilder(activity)
                            builder.setMessage(R.string.common_loading)
                            val dialog = builder.dialog
                            dialog?.show()
                            loadingDialog = dialog
                            // If the user cancels the dialog, the fetch keeps running and the
                            // later false still dismisses the dialog and clears the field.
                            dialog?.setCancelable(true)
                        }
                    }
                } else {
                    loadingDialog?.dismiss()
                    // Clearing the field lets the next true emission build a fresh dialog.
                    loadingDialog = null
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving its activity window.
        loadingDialog?.dismiss()
        loadingDialog = null
        activityRef = null
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW; if none exists, the failure is only
     * logged and the user sees nothing.
     */
    fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil.debug("openUrlInBrowser failed")
        }
    }
}
