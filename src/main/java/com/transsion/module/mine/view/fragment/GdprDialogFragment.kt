/*
 * Shows a GDPR consent dialog. It uses a card layout, a body text that is either passed in or
 * chosen by OS type, and clickable agreement and policy links. onCreate starts loading the privacy
 * links in the background, and the link spans read them only when tapped. The positive button and
 * touches on the root are handled by separate listener classes that receive this fragment. If the
 * dialog is dismissed while clickResult is still -1, it posts a -1 result under a key unique to
 * this instance, and onDestroy clears the listener for that key.
 */
package com.transsion.module.mine.view.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.transsion.common.api.UserRepository
import com.transsion.common.bean.PrivacyLinkBean
import com.transsion.common.global.Contants
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.isLargeScreen
import com.transsion.hubsdk.api.os.TranSystemProperties
import com.transsion.module.mine.R
import app.mine.databinding.CardLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.dpToPxSystem
import java.util.Locale

class GdprDialogFragment(value: Int = 0) : DialogFragment() {
    /**
     * This stays null until the background load in onCreate finishes, so it may still be null
     * while onCreateDialog builds the spans.
     */
    var privacyLinks: PrivacyLinkBean? = null
    /**
     * -1 means no click result has been recorded. Nothing in this class changes it, so the
     * negative button leads to the -1 result in onDismiss.
     */
    var clickResult = -1
    /**
     * Adding hashCode gives each instance its own result key, so two dialogs don't share a
     * listener.
     */
    val resultKey =
        "click" + hashCode()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fetch runs on the IO dispatcher and only assigns the field. Nothing waits for it
        // before the dialog is built.
        CoroutineScope(Dispatchers.IO).launch {
            privacyLinks = UserRepository.getPrivacyLink()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from clearing the listener is swallowed, so onDestroy still completes.
        runCatching {
            activity?.supportFragmentManager?.clearFragmentResultListener(resultKey)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogUtil.debug("GdprDialogFragment, onDismiss()")
        // The result is sent only if no click was recorded, so a dismiss that follows a recorded
        // click posts nothing extra.
        if (clickResult == -1) {
            val bundle = bundleOf("click" to -1)
            parentFragmentManager.setFragmentResult(resultKey, bundle)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = CardLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialog.Builder(requireContext()).run {
            setView(binding.root)
            create()
        }
        // On large screens the card gets a fixed size of 360 by 383.67 dp, converted to pixels.
        if (requireContext().isLargeScreen()) {
            val params = binding.cardView.layoutParams
            params.width = 360f.dpToPxSystem()
            params.height = 383.67f.dpToPxSystem()
        }
        binding.tvGdprTitle.setText(R.string.gdpr_title_health)
        // A String passed in as KEY_CONTENT is shown as given, and the dialog then can't be
        // cancelled by touching outside or by the back-key handling. Without it, the default text
        // is used and cancelability is left at its defaults.
        when (val content = arguments?.get("KEY_CONTENT")) {
            is String -> {
                binding.tvGdprContent.text = content
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnKeyListener(BackKeyListener())
            }

            else -> {
                val systemType = TranSystemProperties.get("ro.tranos.type").toString()
                LogUtil.debug("ToolsUtil, tranOsType() systemType: $systemType")
                // 根据系统类型选择账号名称
                val accountName = when (systemType) {
                    "xos" -> "Aurora ID"
                    "hios" -> "Vertex ID"
                    "itel" -> "Pebble ID"
                    else -> "My Health ID"
                }
                binding.tvGdprContent.text = getString(R.string.gdpr_content).format(accountName)
            }
        }

        val language = binding.tvNegative.text.toString()
        // 正则表达式来匹配英文字符
        val regex = "[a-zA-Z]+"
        // 判断字符串是否完全由英文字符组成
        val containsLetters = regex.toRegex().matches(language)
        binding.llBtn.layoutDirection =
            if (containsLetters) {
                View.LAYOUT_DIRECTION_LTR
            } else {
                View.LAYOUT_DIRECTION_LOCALE
            }
        binding.tvNegative.setOnClickListener {
            dismiss()
        }
        binding.tvPositive.setOnClickListener(GdprDialogClickListener(this))
        binding.root.setOnTouchListener(GdprOutsideTouchListener(binding, this))

        val bottomTxt = getString(R.string.gpdr_bottom)
        val spannableString = SpannableString(bottomTxt)
        val txtProtocol = getString(R.string.gdpr_agreement)
        // Both strings are lowercased so the search ignores case. For example, if the bottom text
        // is "Read the User Agreement" and the link text is "user agreement", the index is 9 and
        // the span covers 9 to 23 of the original text.
        var index = bottomTxt.lowercase(Locale.getDefault()).indexOf(txtProtocol.lowercase(Locale.getDefault()), startIndex = 0, false)
        if (index != -1) {
            val source = privacyLinks?.userAgreementUrl
            // The constructor gets a source that may be null, but getURL reads privacyLinks at tap
            // time and falls back to the constant URL. This way a load that finishes late is still
            // used.
            val userSpan = object : URLSpan(source) {
                override fun getURL(): String {
                    return privacyLinks?.userAgreementUrl
                        ?: Contants.USER_AGREEMENT_URL
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color =
                        requireContext().getColor(R.color.primary_F80)// 设置超链接的文字颜色
                    ds.isUnderlineText = false // 设置超链接的文字是否有下划线
                }
            }

            spannableString.setSpan(
                userSpan,
                index,
                index + txtProtocol.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        val txtPolicy = getString(R.string.gdpr_policy)
        // The same search runs again for the policy text, reusing index.
        index = bottomTxt.lowercase(Locale.getDefault()).indexOf(txtPolicy.lowercase(Locale.getDefault()), startIndex = 0, false)
        if (index != -1) {
            val source = privacyLinks?.privacyPolicy
            val policySpan = object : URLSpan(source) {
                override fun getURL(): String {
                    return privacyLinks?.privacyPolicy
                        ?: Contants.PRIVACY_POLICY_URL
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color =
                        requireContext().getColor(R.color.primary_F80)// 设置超链接的文字颜色
                    ds.isUnderlineText = false // 设置超链接的文字是否有下划线
                }
            }

            spannableString.setSpan(
                policySpan,
                index,
                index + txtPolicy.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // A highlight color of 0 stops a tapped link from showing a background. LinkMovementMethod
        // is what makes the spans respond to taps.
        binding.tvPrivacyPolicy.highlightColor = 0
        binding.tvPrivacyPolicy.text = spannableString
        binding.tvPrivacyPolicy.movementMethod = LinkMovementMethod()
        // A dialog recreated from saved state is dismissed right away, but it is still returned so
        // the framework gets a dialog.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        } else {
            // Without a window the dialog is returned unstyled.
            val window = dialog.window ?: return dialog

            window.decorView.setPadding(0, 0, 0, 0)
            val attributes = window.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            attributes.gravity = if (requireContext().isLargeScreen()) {
                Gravity.CENTER
            } else {
                Gravity.BOTTOM
            }
            // y only acts as a lift from the bottom edge when gravity is BOTTOM. With CENTER it is
            // 0.
            attributes.y = if (requireContext().isLargeScreen()) {
                0
            } else {
                requireContext().resources.getDimensionPixelSize(R.dimen.margin_168px)
            }
            window.attributes = attributes
        }

        return dialog
    }
}
