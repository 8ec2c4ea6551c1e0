package app.ui.listener

// The branch of DispatchClickListener whose screen belongs to another part and does not compile yet:
// 3: mine MessageSettingsActivity (its binding has no switchB yet). Its owner moves it back into DispatchClickListener.onClick (and its import) in
// the commit that brings the screen in. This file stays out of the compile set (compile-excludes.txt).

import android.view.View
import com.transsion.module.mine.view.activity.MessageSettingsActivity

class DispatchClickListenerPending(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            3 -> {
                val target = target as MessageSettingsActivity
                target.mBinding.switchB.toggle()
            }
        }
    }
}
