package com.transsion.module.sport.utils

import android.view.View
import androidx.fragment.app.FragmentManager
import com.transsion.common.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import permission.PermissionHost

/**
 * The click of a "start a workout" control: on the host's scope, runs [onClick] first (the
 * page's press feedback) and then [action] (which runs the permission flow and opens the
 * workout). Nothing runs once the host is finishing or its state is saved, where no dialog or
 * permission fragment could be shown.
 */
class GoalPermissionClickListener(
    private val scope: CoroutineScope,
    private val host: PermissionHost,
    private val fragmentManager: FragmentManager,
    private val onClick: (() -> Unit)? = null,
    private val action: Runnable
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (host.isFinishing || fragmentManager.isStateSaved) {
            LogUtil.debug("GoalPermissionClickListener: host not ready")
            return
        }
        scope.launch {
            onClick?.invoke()
            action.run()
        }
    }
}
