/*
 * Dispatches a click to one screen-specific action chosen by mode. target must be the page or
 * widget that the mode expects; otherwise the cast throws ClassCastException. Modes 0 and 1 act on
 * dialogs, 2 and 3 on mine-module activities, and 4 to 6 on sport dialogs, fragments and an edit
 * text. Any other value clears the search field of a CountrySelectActivity.
 */
package com.transsion.common.view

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
import com.transsion.module.sport.view.SportAccessFineDialog
import com.transsion.module.sport.view.SportRunHomeFragment
import com.transsion.widgetslib.widget.editext.OSMaterialEditText
import com.transsion.xuanniao.account.login.view.CountrySelectActivity

/** 按 mode 分发各页面的点击事件，target 为对应的页面或控件 */
class ViewClickDispatcher(@JvmField val target: Any, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (target as CommonDialogFragment).dismiss()
            }

            1 -> {
                val dialog = target as StepSourceDialog
                // requireContext throws if the dialog is detached, so the page is launched before
                // dismiss runs.
                FlutterEngineUtil.launchPage(dialog.requireContext(), "id_step_counter")
                dialog.dismiss()
            }

            2 -> {
                val activity = target as AboutActivity
                val applicationContext = activity.applicationContext
                val manager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                // 只有网络已验证可用时才打开隐私政策页面
                var isNetUsable = false
                // If there is no active network, or its capabilities can't be read, isNetUsable
                // stays false and the toast is shown.
                if (networkCapabilities != null) {
                    isNetUsable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    LogHelper.log("isNetUsable===$isNetUsable")
                }
                if (isNetUsable) {
                    val bean: PrivacyLinkBean? = activity.viewModel.privacyLink.value
                    // Falls back to Contants.PRIVACY_POLICY_URL when no link has loaded yet or the
                    // loaded one has no privacy policy.
                    activity.openUrl(bean?.privacyPolicy ?: Contants.PRIVACY_POLICY_URL)
                } else {
                    ToastUtil.showForce(
                        activity.applicationContext,
                        activity.getString(R.string.common_network_not_available)
                    )
                }
            }

            // Toggling the switch flips its checked state, just as tapping it directly would.
            3 -> {
                (target as MessageSettingsActivity).mBinding.switchMessage.toggle()
            }

            4 -> {
                val dialog = target as SportAccessFineDialog
                // Does nothing when the dialog has no params (after recreation).
                dialog.dialogParams?.confirmAction?.invoke(dialog)
            }

            6 -> {
                val editText = (target as OSMaterialEditText).editText
                // The field is focused first, and the soft keyboard is requested only for a view
                // attached to a window, with no flags.
                if (editText != null && editText.isAttachedToWindow) {
                    editText.requestFocus()
                    (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(editText, 0)
                }
            }

            5 -> {
                // Reloads the sport home data in response to the click.
                val fragment = target as SportRunHomeFragment
                // FlowEventBus's core call (minified `g`) has no counterpart on EventBusFlow, the bus here.
                fragment.loadData()
            }

            else -> {
                (target as CountrySelectActivity).searchInput.setText("")
            }

        }
    }


}
