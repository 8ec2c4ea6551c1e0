/*
 * A second kind-dispatched click listener with the same pairing rule between kind and target. Its
 * branches toggle password visibility in two kinds of input, post share-picker choice 1, open the
 * user agreement only when the network is validated, toggle switchB, and finish WeekActivity.
 */
package app.ui.listener

import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.transsion.baselib.utils.LogHelper
import com.transsion.baselib.utils.ToastUtil
import com.transsion.common.global.Contants
import com.transsion.common.view.SharePickerDialogFragment
import com.transsion.module.mine.R
import com.transsion.module.mine.view.activity.AboutActivity
import com.transsion.module.mine.view.activity.MessageSettingsActivity
import com.transsion.xuanniao.account.R as AccountR
import com.transsion.xuanniao.account.comm.widget.PasswordInput
import com.sybenex.widgetlib.timeSelect.week.WeekActivity

class DispatchClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val target = target as PasswordIconHelper
                // Nothing happens when editText is null. Swapping the transformation method moves
                // the cursor, so selectionEnd is saved first and restored afterwards. A value of
                // -1 means there is no selection and is not restored. Null shows plain text, and
                // PasswordTransformationMethod masks it.
                target.editText?.let {
                    val selectionIndex = it.selectionEnd
                    it.transformationMethod = if (target.editText?.transformationMethod is PasswordTransformationMethod) {
                        null
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }
                    if (selectionIndex >= 0) target.editText?.setSelection(selectionIndex)
                    target.refreshIcon()
                }
            }
            1 -> {
                val target = target as SharePickerDialogFragment
                target.dismiss()
                val bundle = target.resultBundle
                bundle.putInt("clickIndex", 1)
                target.parentFragmentManager.setFragmentResult("clickIndex", bundle)
            }
            2 -> {
                val target = target as AboutActivity
                // The network counts as usable only when the active network reports VALIDATED.
                // With no active network the capabilities are null and the flag stays false.
                var isNetUsable = false
                val manager = target.applicationContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = manager.getNetworkCapabilities(manager.activeNetwork)
                if (activeNetwork != null) {
                    isNetUsable = activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    LogHelper.d("isNetUsable===$isNetUsable")
                }
                if (isNetUsable) {
                    val link = target.viewModel.privacyLink.value
                    // The constant URL is used when privacyLink has no value yet or carries no
                    // agreement URL.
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
            4 -> {
                val target = target as PasswordInput
                // The text is captured before inputType changes so the cursor can be put back at
                // its end afterwards.
                val password = target.inputView.text
                val code: Int
                // isPlainText flips on every click. Visible mode uses the visible-password
                // variation, and hidden mode uses class text with the password variation. The eye
                // image is swapped to match the new state.
                if (!target.isPlainText) {
                    code = (InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD).also {
                        target.isPlainText = true
                        target.eyeIcon.setImageResource(AccountR.drawable.xn_password_visible)
                    }
                } else {
                    code = (InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD).also {
                        target.isPlainText = false
                        target.eyeIcon.setImageResource(AccountR.drawable.xn_password_invisible)
                    }
                }
                // The tint follows the focus state as it is before requestFocus runs below.
                target.eyeIcon.drawable.setTint(target.resources.getColor(
                if (target.inputView.isFocused)
                    AccountR.color.xn_input_logo_color_s
                else
                    AccountR.color.xn_input_logo_color, null
            ))
            code.let {target.inputView.inputType = it}
                password?.run {
                    if (password.isNotEmpty())
                        target.inputView.setSelection(password.length)
                }
                // Password input types can change the typeface, so it is set back to sans-serif on
                // every toggle.
                target.inputView.typeface = Typeface.SANS_SERIF
                target.inputView.requestFocus()
            }
            else -> {
                val target = target as WeekActivity
                target.finish()
            }
        }
    }

}
