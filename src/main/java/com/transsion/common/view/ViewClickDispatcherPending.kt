package com.transsion.common.view

// Branches of ViewClickDispatcher whose targets belong to other parts and do not compile yet:
// 2: mine AboutActivity; 5: sport SportRunHomeFragment. Each owner moves its branch back into
// ViewClickDispatcher.onClick
// (and its imports) in the commit that brings its screen in. This file stays out of the compile set
// (compile-excludes.txt).

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.transsion.baselib.utils.LogHelper
import com.transsion.baselib.utils.ToastUtil
import com.transsion.common.bean.PrivacyLinkBean
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.global.Contants
import com.transsion.module.health.view.StepSourceDialog
import com.transsion.module.mine.R
import com.transsion.module.mine.view.activity.AboutActivity
import com.transsion.module.mine.view.activity.MessageSettingsActivity
import com.transsion.module.sport.view.SportRunHomeFragment
import com.transsion.widgetslib.widget.editext.OSMaterialEditText

class ViewClickDispatcherPending(@JvmField val target: Any, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            2 -> {
                val activity = target as AboutActivity
                val applicationContext = activity.applicationContext
                val manager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // With no active network, the capabilities come back null and the network counts
                // as unusable.
                val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                // 只有网络已验证可用时才打开隐私政策页面
                var isNetUsable = false
                if (networkCapabilities != null) {
                    // VALIDATED means connectivity was verified, not merely that a link exists.
                    isNetUsable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    LogHelper.log("isNetUsable===$isNetUsable")
                }
                if (isNetUsable) {
                    val bean: PrivacyLinkBean? = activity.viewModel.privacyLink.value
                    // Falls back to the default policy URL when the view model holds no link yet.
                    activity.openUrl(bean?.privacyPolicy ?: Contants.DEFAULT_PRIVACY_POLICY)
                } else {
                    ToastUtil.show(
                        activity.applicationContext,
                        activity.getString(R.string.common_network_not_available)
                    )
                }
            }

            5 -> {
                val fragment = target as SportRunHomeFragment
                com.biubiu.eventbus.core.a_2.g(fragment.eventBus)
                fragment.viewModel.refresh()
            }
        }
    }
}
