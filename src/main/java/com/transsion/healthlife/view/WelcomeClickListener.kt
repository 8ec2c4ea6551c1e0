package com.transsion.healthlife.view

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.utils.LogUtil
import kotlinx.coroutines.launch

/**
 * "Get started" on the first-use guide: the guide is not shown again ("first_use" is stored as
 * false, which also lets HealthReceiver start MainService), and the home screen opens.
 */
class WelcomeClickListener(private val activity: WelcomeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        LogUtil.info("WelcomeActivity guide finished")
        activity.lifecycleScope.launch {
            DataStoreUtil.input(activity, "first_use", false)
            activity.startActivity(Intent(activity.applicationContext, MainActivity::class.java))
            activity.finish()
        }
    }
}
