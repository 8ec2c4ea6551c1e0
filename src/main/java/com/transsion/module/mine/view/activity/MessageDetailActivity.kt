/*
 * Lays out its screen entirely in code: show starts it from any activity, and onCreate places a
 * titled toolbar at the top of a vertical LinearLayout, whose back arrow finishes the activity and
 * returns to the caller.
 */
package com.transsion.module.mine.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.fold.BaseFoldActivity
import com.transsion.module.mine.R

/** Message settings sub-screen: the details a reminder message shows, under its titled toolbar. */
class MessageDetailActivity : BaseFoldActivity() {

    companion object {
        @JvmStatic
        fun show(activity: Activity) {
            activity.startActivity(Intent(activity, MessageDetailActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first, because Android throws if an activity's onCreate skips
        // it.
        super.onCreate(savedInstanceState)
        val toolbar = Toolbar(this).apply {
            setTitle(R.string.mine_message_detail)
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { finish() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
        })
    }
}
