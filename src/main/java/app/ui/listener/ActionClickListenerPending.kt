package app.ui.listener

// Branches of ActionClickListener whose screens belong to other parts and do not compile yet:
// 6: the sport record details (SportRunningDetailActivity,
// SportWatchDetailActivity) and u4.ExpandableNode (3 and the rest are back). Each owner
// moves its branch back into ActionClickListener.onClick (and its import) in the commit that brings its
// screen in. This file stays out of the compile set (compile-excludes.txt).

import android.content.Intent
import android.view.View
import com.transsion.module.sport.view.SportRunningDetailActivity
import com.transsion.module.sport.view.SportWatchDetailActivity
import com.transsion.module.sport.view.adapter.SportEntityItem
import com.transsion.spi.sport.ISportTodayDistSpi
import u4.ExpandableNode

class ActionClickListenerPending(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The target must also be a SportEntityItem, or the second cast throws.
            6 -> {
                val target = target as ExpandableNode
                val watchSport = (target as SportEntityItem).entity
                // Phone-recorded sports open the running detail by start time and type. All others
                // open the watch detail with the entity as an extra.
                if (watchSport.source == ISportTodayDistSpi.SportSource.MOBILE) {
                    SportRunningDetailActivity.Launcher.start(
                        v.context,
                        watchSport.startTime,
                        false,
                        watchSport.type
                    )
                } else {
                    val context = v.context
                    val intent = Intent(context, SportWatchDetailActivity::class.java)
                    // Any reader of this extra must use this exact key string, spelling included.
                    intent.putExtra("KEY_WACTH", watchSport)
                    context.startActivity(intent)
                }
            }
        }
    }
}
