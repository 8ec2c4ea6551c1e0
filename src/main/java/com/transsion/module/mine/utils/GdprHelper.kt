/*
 * Shows a privacy-consent dialog and stores the user's answer. showGdpr skips the dialog when
 * agreement is already stored; otherwise it shows GdprDialogFragment and sends its fragment result
 * to handleGdprResult. checkPrivacyDialog fetches the remote agreement version and stores it. It
 * shows the dialog again only when that version is numerically greater than the stored accepted
 * one, and sends the result to handleNewPrivacyResult. Both paths end in savePrivacyPolicyTags,
 * and the result bundle's "click" int picks the branch.
 */
package com.transsion.module.mine.utils

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsAgent
import permission.PermissionHost
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.api.UserRepository
import com.transsion.common.bean.PrivacyVersionBean
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.showDialog
import app.fold.BaseFoldActivity
import com.transsion.module.mine.view.fragment.GdprDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.PRIVACY_POLICY_CLID
import java.util.Locale

object GdprHelper {

    /**
     * Runs the answer in the context's lifecycle coroutine scope because savePrivacyPolicyTags
     * suspends, so context must be a LifecycleOwner or the cast throws ClassCastException. A
     * "click" value outside -1, 0 and 1 matches no branch, so nothing is stored and the dialog is
     * only dismissed.
     */
    private fun handleGdprResult(
        context: Context,
        dialog: GdprDialogFragment,
        onAgree: (() -> Unit)?,
        onDisagree: (() -> Unit)?,
        requestKey: String,
        result: Bundle
    ) {
        (context as LifecycleOwner).lifecycleScope.launch {
            // "click": -1 and 0 mean declined, 1 means accepted
            when (result.getInt("click")) {
                -1, 0 -> {
                    savePrivacyPolicyTags(context, "2.0", false)
                    LogUtil.debug("GdprDialogFragment, user disagree the terms stated")
                    onDisagree?.invoke()
                }

                1 -> {
                    val bundleE = Bundle()
                    bundleE.putString("status", "0")
                    bundleE.putString("version", "2.0")
                    LogHelper.log("privacy_policy_clsendAthenaData:")
                    PRIVACY_POLICY_CLID?.let {
                        // toInt() throws NumberFormatException if the id is not numeric; status
                        // "0" marks this first-consent path, while checkPrivacyDialog reports "1".
                        tracking.AthenaEventTracker.e("privacy_policy_cl", it.toInt(), bundleE)
                    }
                    savePrivacyPolicyTags(context, "2.0", true)
                    // Every default language except French is stored as "en", e.g. "de" becomes
                    // "en" and "fr" stays "fr".
                    val language = if (!Locale.getDefault().language.equals("fr")) {
                        "en"
                    } else {
                        "fr"
                    }
                    DataStoreUtil.input(context, "key_privacy_click_language", language)
                    LogUtil.debug(
                        "GdprDialogFragment, " +
                                "user agree the terms stated and the language is ${Locale.getDefault().language}"
                    )
                    onAgree?.invoke()
                }
            }
        }
        // Called right after launch rather than inside it, so dismissal does not wait for the tags
        // to be written.
        dialog.dismiss()
    }


    /**
     * The same flag drives analytics and is written under both the click key and the upload key;
     * the timestamp is stored as an epoch-millis string.
     */
    private suspend fun savePrivacyPolicyTags(
        context: Context,
        privacyVersion: String?,
        isAgree: Boolean
    ) {
        AnalyticsAgent.setEnable(isAgree)
        DataStoreUtil.input(context.applicationContext, "key_privacy_policy_click", isAgree)
        DataStoreUtil.input(context.applicationContext, "key_privacy_click_version", privacyVersion)
        DataStoreUtil.input(
            context.applicationContext,
            "key_privacy_click_time",
            System.currentTimeMillis().toString()
        )
        DataStoreUtil.input(context.applicationContext, "key_privacy_agreement_upload", isAgree)
    }

    suspend fun checkPrivacyDialog(activity: BaseFoldActivity){
        // Returns without any dialog or storage when the repository yields no version.
        val newPrivacy = UserRepository.getPrivacyVersion()?:return
        try {
            val click = DataStoreUtil.output(
                activity.applicationContext,
                "key_privacy_click_version", "2.0"
            )
            LogUtil.debug("checkPrivacyDialog click_version = $click newVersion = ${newPrivacy.agreementVersion}")
            DataStoreUtil.input(
                activity.applicationContext,
                "key_privacy_policy_version_remote",
                newPrivacy.agreementVersion
            )
            // Both versions are compared as floats, and unparsable or null values count as 0.
            // Remote "2.1" against stored "2.0" gives 2.1 > 2.0, so the dialog shows; remote "2.0"
            // or null does not.
            val isNeedShow =
                (newPrivacy.agreementVersion?.toFloatOrNull() ?: 0f) >
                        (click.toFloatOrNull() ?: 0f)
            if (isNeedShow) {
                // Fragment and dialog calls are switched to the main thread because this suspend
                // function may run elsewhere.
                withContext(Dispatchers.Main) {
                    val dialog = GdprDialogFragment()
                    newPrivacy.privacyPopupContent?.let { content ->
                        dialog.arguments = Bundle().apply {
                            putString("KEY_CONTENT", content)
                        }
                    }

                    val fm = activity.supportFragmentManager
                    showDialog(dialog, fm, "privacy_new", true)

                    // The listener is keyed by the dialog's resultKey and bound to the activity's
                    // lifecycle.
                    fm.setFragmentResultListener(dialog.resultKey, activity) { key, bundle ->
                        activity.lifecycleScope.launch {
                            handleNewPrivacyResult(bundle, activity, newPrivacy)
                        }

                            // Runs synchronously in the listener, beside the launched coroutine,
                            // and reports acceptance with status "1" and the remote version.
                            if(bundle.getInt("click") == 1){
                                val bundleE = Bundle()
                                bundleE.putString("status","1")
                                bundleE.putString("version",newPrivacy.agreementVersion)
                                LogHelper.log("privacy_policy_clsendAthenaData:")
                                PRIVACY_POLICY_CLID?.let {
                                    tracking.AthenaEventTracker.e(
                                        "privacy_policy_cl",
                                        it.toInt(), bundleE )
                                }
                            }
                            dialog.dismiss()

                    }
                }
            }
        } catch (e: Throwable) {
            // Any error from fetching, storage or display is only logged, and the function still
            // returns normally.
            LogUtil.debug("checkPrivacyDialog failed $e")
        }
    }

    suspend fun showGdpr(
        context: Context,
        fragmentManager: FragmentManager,
        onAgree: (() -> Unit)? = null,
        onDisagree: (() -> Unit)? = null,
        cancelable: Boolean = false,
        isNeedShow: Boolean = true,
    ) {
        //已同意
        val result = DataStoreUtil.output(
            context,
            "key_privacy_policy_click", false
        )
        LogUtil.debug("showGdpr:$result")
        // With stored agreement, analytics is enabled and onAgree runs without a dialog;
        // onDisagree is never called on this path.
        if (result) {
            AnalyticsAgent.setEnable(true)
            onAgree?.invoke()
            return
        }
        LogUtil.debug("isNeedShow:$isNeedShow")
        // When isNeedShow is false and no agreement is stored, nothing happens: no dialog and no
        // callbacks.
        if (isNeedShow){
            // not agree
            val dialog = GdprDialogFragment()
            showDialog(dialog, fragmentManager, "gdpr", true)
            // The cast requires context to be a ComponentActivity, which serves as the listener's
            // lifecycle owner.
            fragmentManager.setFragmentResultListener(
                dialog.resultKey,
                context as ComponentActivity
            ) { requestKey, result ->
                handleGdprResult(context,dialog, onAgree, onDisagree, requestKey, result)
            }
        }
    }

    /**
     * Unlike handleGdprResult, this stores the remote version and the raw default language code
     * without the en/fr mapping, and leaves dismissal to the caller.
     */
    suspend fun handleNewPrivacyResult(bundle: Bundle,activity: PermissionHost,privacyVersionBean: PrivacyVersionBean) {
        when (bundle.getInt("click")) {
            -1, 0 -> {
               savePrivacyPolicyTags(activity,privacyVersionBean.agreementVersion,false)
            }
            1 -> {
                savePrivacyPolicyTags(activity,privacyVersionBean.agreementVersion,true)

                val language = Locale.getDefault().language
                DataStoreUtil.input(activity.applicationContext, "key_privacy_click_language", language)
            }
        }
    }
}
