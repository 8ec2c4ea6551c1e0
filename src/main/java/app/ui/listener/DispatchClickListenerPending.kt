package app.ui.listener

// The branch of DispatchClickListener whose screen belongs to another part and does not compile yet:
// 2: mine AboutActivity; 3: mine MessageSettingsActivity (its binding has no switchB yet). Its owner moves it back into DispatchClickListener.onClick (and its import) in
// the commit that brings the screen in. This file stays out of the compile set (compile-excludes.txt).

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.transsion.baselib.utils.LogHelper
import com.transsion.baselib.utils.ToastUtil
import com.transsion.common.global.Contants
import com.transsion.module.mine.R
import com.transsion.module.mine.view.activity.AboutActivity
import com.transsion.module.mine.view.activity.MessageSettingsActivity

class DispatchClickListenerPending(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Opens the agreement only on a network the system has validated. With no active
            // network the capabilities are null, and a toast is shown instead.
            2 -> {
                val target = target as AboutActivity
                var isNetUsable = false
                val manager = target.applicationContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = manager.getNetworkCapabilities(manager.activeNetwork)
                if (activeNetwork != null) {
                    isNetUsable = activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    LogHelper.DEFAULT.d("isNetUsable===$isNetUsable")
                }
                if (isNetUsable) {
                    val link = target.viewModel.privacyLinkData.d()
                    // Falls back to the built-in URL when no link data or URL is loaded.
                    val url = link?.userAgreementUrl ?: Contants.USER_AGREEMENT_URL
                    target.openUrl(url)
                } else {
                    val mes = target.getString(R.string.common_network_not_available)
                    ToastUtil.showForce(target.applicationContext, mes)
                }
            }
            3 -> {
                val target = target as MessageSettingsActivity
                target.mBinding.switchB.toggle()
            }
        }
    }
}
