package com.transsion.common.view

// Branches of ViewClickDispatcher whose targets belong to other parts and do not compile yet:
// 5: sport SportRunHomeFragment. Each owner moves its branch back into
// ViewClickDispatcher.onClick
// (and its imports) in the commit that brings its screen in. This file stays out of the compile set
// (compile-excludes.txt).

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.module.health.view.StepSourceDialog
import com.transsion.module.mine.view.activity.MessageSettingsActivity
import com.transsion.module.sport.view.SportRunHomeFragment
import com.transsion.widgetslib.widget.editext.OSMaterialEditText

class ViewClickDispatcherPending(@JvmField val target: Any, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            5 -> {
                val fragment = target as SportRunHomeFragment
                com.biubiu.eventbus.core.a_2.g(fragment.eventBus)
                fragment.viewModel.refresh()
            }
        }
    }
}
