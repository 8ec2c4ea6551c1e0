package com.transsion.module.mine.view.activity

import android.Manifest
import android.content.DialogInterface
import android.content.DialogInterface.OnCancelListener
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog as b_2
import androidx.lifecycle.lifecycleScope
import app.fold.BaseFoldActivity
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.bean.DialogBean
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.view.CurrencyDialog
import com.transsion.common.view.DialogClickListener
import com.transsion.module.mine.R
import com.transsion.module.mine.viewmodel.MessageSettingsViewModel
import databinding.MineActivityMessageSettingsBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the notification reminder switch and asks for POST_NOTIFICATIONS when the switch turns on.
 */
class MessageSettingsActivity : BaseFoldActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var mBinding: MineActivityMessageSettingsBinding
    val viewModel: MessageSettingsViewModel by viewModel()
    /** The step-notification confirm dialog being shown (StepNotificationSwitchListener). */
    var dialogBuilder: CurrencyDialog.Builder? = null
    /**
     * Public so SwitchChangeObserver can launch it; it stays null below API 33, so the request
     * never happens there.
     */
    var postNotificationLauncher: ActivityResultLauncher<Array<String>>? = null
    private val dialogListener = object : DialogClickListener {
        override fun onClick(dialog: b_2) {
            dialog.dismiss()
            // Opens the system notification settings page for this app's own package.
            val intent = Intent(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS))
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = MineActivityMessageSettingsBinding.inflate(layoutInflater)
        mBinding.lifecycleOwner = this
        mBinding.viewModel = viewModel
        setContentView(mBinding.root)
        mBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        mBinding.messageDetailLayout.setOnClickListener {
            MessageDetailActivity.show(this@MessageSettingsActivity)
        }
        mBinding.screenSettingsLayout.setOnClickListener {
            ScreenSettingsActivity.show(this@MessageSettingsActivity)
        }
        mBinding.stepDataLayout.setOnClickListener {
            StepDataActivity.show(this@MessageSettingsActivity)
        }
        mBinding.applicationSettingsLayout.setOnClickListener {
            ApplicationSettingsActivity.show(this@MessageSettingsActivity)

        }
        initData()
        initListener()
    }

    private fun initData() {
        KolunDataChanelUtil.logLiteOsUnsupported()
        mBinding.stepDataLayout.visibility = View.VISIBLE
        // LiveData only delivers once the activity is started, so the launcher set in initListener
        // exists before this observer first runs.
        viewModel.remindChanged.observe(this, ActivityObserverDispatcher(SwitchChangeObserver(this), 0))
        // Each toggle goes to the view model, whose remindChanged value drives the permission
        // request above.
        mBinding.remindSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateRemind(isChecked)
        }
        mBinding.switchB.setOnCheckedChangeListener(StepNotificationSwitchListener(this))
    }

    private fun initListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // This must be registered during onCreate, before the activity is started. The
            // POST_NOTIFICATIONS runtime permission exists only from API 33.
            postNotificationLauncher = registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                onPermissionResult(it)
            }
        }
    }

    private fun onPermissionResult(it: Map<String, Boolean>) {
        LogUtil.info("MessageSettingsActivity registerForActivityResult:$it")
        // A result without the POST_NOTIFICATIONS key, such as an empty map, changes nothing and
        // shows no dialog.
        if (it[Manifest.permission.POST_NOTIFICATIONS] != null) {
            val ok = it[Manifest.permission.POST_NOTIFICATIONS] == true
            if (ok) {
                // granted: reset the refusal count and the last refusal time
                lifecycleScope.launch {
                    // These writes run in lifecycleScope and are cancelled if the activity is
                    // destroyed first.
                    DataStoreUtil.input(
                        baseContext,
                        "post_notification_refuse_times",
                        0L
                    )
                    DataStoreUtil.input(
                        baseContext,
                        "post_notification_refuse_time",
                        0L
                    )
                }
            } else {
                lifecycleScope.launch {
                    // A missing key reads as 0.
                    val refuseTimes = DataStoreUtil.output(
                        baseContext,
                        "post_notification_refuse_times",
                        0L
                    )
                    // The count only grows while it is 3 or less, so it stops at 4. For example, 3
                    // becomes 4 and 4 stays 4.
                    val temp = if (refuseTimes <= 3) refuseTimes + 1 else refuseTimes
                    DataStoreUtil.input(
                        baseContext,
                        "post_notification_refuse_times",
                        temp
                    )
                    // The refusal time is in epoch milliseconds and is stored even once the count
                    // has stopped growing.
                    DataStoreUtil.input(
                        baseContext,
                        "post_notification_refuse_time",
                        System.currentTimeMillis()
                    )
                }
                // The dialog is shown at once, without waiting for the stored values above to be
                // written.
                showDialog()
            }
        }
    }

    private fun showDialog() {
        val ctx = applicationContext
        CurrencyDialog().apply {
            mDialogBean = DialogBean().apply {
                mTitle = ctx.getString(com.transsion.common.R.string.common_post_notification_title)
                mMessage = ctx.getString(R.string.common_post_notification_content)
                mPositiveButtonText = ctx.getString(R.string.common_go_settings)
                mPositiveOnClickListener = dialogListener
                mNegativeButtonText = ctx.getString(com.transsion.common.R.string.common_cancel)
                mNegativeOnClickListener = object : DialogClickListener {
                    override fun onClick(dialog: b_2) {
                        dialog.dismiss()
                    }
                }
                mCancelable = true
                // Cancelling only closes the dialog; it opens no settings and stores nothing.
                mOnCancelListener = object : OnCancelListener {
                    override fun onCancel(dialog: DialogInterface?) {
                    }
                }
            }
        }.show(supportFragmentManager, "post_notification_dialog")
    }
}
