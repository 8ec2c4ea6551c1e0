/*
 * Runs a guide screen that binds a layout to GuideMesViewModel, loads its data and closes itself
 * when the view model's finish value turns true. A MesFragment in the layout reports selections to
 * the view model through its listener. Creation also stores a generated default user name in the
 * background. It then reads the stored privacy click time to decide whether to show the GDPR
 * dialog. Each resume logs a show event and sends it to tracking.
 */
package com.transsion.module.mine.view.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import tracking.AthenaEventTracker as b_2
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.utils.UserInfoUtil
import com.transsion.module.mine.R
import com.transsion.module.mine.utils.GdprHelper
import com.transsion.module.mine.view.fragment.MesFragment
import com.transsion.module.mine.viewmodel.GuideMesViewModel
import app.mine.databinding.GuideMesBinding
import app.fold.BaseFoldActivity
import app.format.DateCompareUtil
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.trackId

class GuideMesActivity : BaseFoldActivity() {

    lateinit var mBinding: GuideMesBinding
    val viewModel: GuideMesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = GuideMesBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Giving the binding a lifecycle owner lets LiveData expressions in the layout refresh
        // while the activity is active.
        mBinding.lifecycleOwner = this
        mBinding.viewModel = viewModel
        // store a generated default user name
        GlobalScope.launch {
            // The name is "User", then a six-digit yyMMdd stamp formatted with Locale.US, then a
            // generated suffix.
            val userName = "User" + SimpleDateFormat("yyMMdd", Locale.US).format(java.util.Date()) +
                    UserInfoUtil.generateRandomName()
            DataStoreUtil.input(this@GuideMesActivity.application,
                "default_user_name",
                userName)
        }
        viewModel.loadData()
        // Only a true value closes the screen, and false is ignored.
        viewModel.finish.observe(this) { if (it) finish() }
        (supportFragmentManager.findFragmentById(R.id.fcv_mes) as MesFragment).selectionListener = viewModel.listener
        // show gdpr
        lifecycleScope.launch {
            // The fallback "0" marks that no click time was ever stored, so the dialog is shown.
            val clickTimeStr = DataStoreUtil.output(this@GuideMesActivity, "key_privacy_click_time",
                "0")
            if (clickTimeStr == "0") {
                GdprHelper.showGdpr(this@GuideMesActivity, supportFragmentManager)
            } else {
                // The stored value is read as epoch milliseconds, and the dialog shows again once
                // 7 or more days have passed.
                if (DateCompareUtil.daysBetween(clickTimeStr.toLong(),
                        System.currentTimeMillis()) >= 7
                ) {
                    GdprHelper.showGdpr(this@GuideMesActivity, supportFragmentManager)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        LogHelper.log("improve_personal_information_show" + "sendAthenaData:")
        // The event is sent only when trackId is non-null, and its bundle carries no extras.
        trackId?.let {
            b_2.e("improve_personal_information_show", it.toInt(), bundle)
        }
    }
}
