package com.transsion.common.view.activity

// Branches of ActionBarClickListener whose screens belong to other parts and do not compile yet:
// 2: account UserCenterActivity's option popup (tf.OptionItemClickListener,
// z.DialogClickListener, layout xn_option_list); (the rest, widgetlib DayActivity, is back). Each owner moves its
// branch back into ActionBarClickListener.onClick (and its imports) in the commit that brings its screen
// in. This file stays out of the compile set (compile-excludes.txt).

import app.util.CommonUtils2
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.PopupWindow
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.UserCenterActivity
import view.animation.ResourceStrings
import tf.OptionItemClickListener
import z.DialogClickListener

class ActionBarClickListenerPending(val activity: Activity, val action: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(action){
            2->{
                val uc = activity as UserCenterActivity
                // The popup is built on the first click and cached on the activity; later clicks
                // only show or dismiss it.
                if (uc.popupWindow == null) {
                    val popupWindowView = LayoutInflater.from(uc).inflate(R.layout.xn_option_list, null)
                    val optionListView = popupWindowView.findViewById<ListView>(R.id.optionListView)
                    val adapter = DialogClickListener(uc, uc.viewModel.optionList())
                    optionListView.setAdapter(adapter)
                    optionListView.onItemClickListener = OptionItemClickListener(uc)
                    // An unspecified measure gives the list's natural width, which is then widened
                    // by 36 dp.
                    popupWindowView.measure(0, 0)
                    uc.popupWindow = PopupWindow(uc, null, 0, R.style.OsListPopupWindowStyle)
                    uc.popupWindow?.setContentView(popupWindowView)
                    uc.popupWindow?.setWidth(popupWindowView.measuredWidth + CommonUtils2.dipToPx(36f))
                    uc.popupWindow?.isOutsideTouchable = true
                    uc.popupWindow?.isFocusable = true
                }
                val popupWindow = uc.popupWindow!!
                if (popupWindow.isShowing) {
                    popupWindow.dismiss()
                } else {
                    val isRtl = ResourceStrings.isRtl()
                    var offX: Float
                    var view: View
                    // Both branches anchor to the same custom view; only the horizontal offset
                    // flips, -16 dp in RTL and +16 dp otherwise.
                    if (isRtl) {
                        offX = -16f
                        view = uc.actionBar.customView
                    } else {
                        offX = 16f
                        view = uc.actionBar.customView
                    }
                    popupWindow.showAsDropDown(view, CommonUtils2.dipToPx(offX), CommonUtils2.dipToPx(-1f), Gravity.END)
                }
            }
        }
    }
}
