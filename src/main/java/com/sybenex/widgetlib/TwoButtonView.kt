/*
 * Wraps lookups of two child buttons and their ConstraintLayout root, btn_top, btn_bottom and
 * con_root, to set each button's enabled state, text and visibility. Every method finds the views
 * by id among this view's children on each call. Showing the bottom button also gives the top
 * button a right margin through a ConstraintSet.
 */
package com.sybenex.widgetlib

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintSet

/**
 * 两个按钮的View 上按钮，下按钮
 */
class TwoButtonView protected constructor() : FrameLayout(null) {


    /**
     * 顶部按钮点击事件监听
     */
    fun setOnTopBtnClick(listener: TopBtnClickListener?) {

    }

    interface TopBtnClickListener

    /**
     * 设置底部按钮点击事件监听
     */
    fun setOnBottomClick(listener: BottomClickListener?) {

    }

    interface BottomClickListener

    /**
     * 设置顶部按钮是否可用
     */
    fun setTopBtnEnable(enable: Boolean) {
        findViewById<AppCompatButton>(R.id.btn_top).isEnabled = enable
        // The top button's selected state follows enable, while the bottom button changes only its
        // enabled state.
        findViewById<AppCompatButton>(R.id.btn_top).isSelected = enable
    }

    /**
     * 设置底部按钮是否可用
     */
    fun setBottomBtnEnable(enable: Boolean) {
        findViewById<AppCompatButton>(R.id.btn_bottom).isEnabled = enable
    }

    /**
     * 设置顶部按钮文字
     */
    fun setTopText(mTopText: String) {
        findViewById<AppCompatButton>(R.id.btn_top).text = mTopText
    }

    /**
     * 设置底部按钮文字
     */
    fun setBottomText(mBottomText: String) {
        findViewById<AppCompatButton>(R.id.btn_bottom).text = mBottomText
    }

    /**
     * 设置底部按钮是否显示
     */
    fun setShowBottom(show: Boolean) {
        findViewById<AppCompatButton>(R.id.btn_bottom).visibility =
            if (show) View.VISIBLE else View.GONE
        // 底部按钮可见时调整顶部按钮的布局参数
        val constraintSet = ConstraintSet()
        // clone copies the root's current constraints, so applyTo writes back everything unchanged
        // except the margin edited below.
        constraintSet.clone(findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.con_root))
        // This reads back the visibility just set, so it is true exactly when show is true.
        if (findViewById<AppCompatButton>(R.id.btn_bottom).visibility == View.VISIBLE) {
            // ConstraintSet margins are in pixels. Hiding the bottom button does not reset this
            // margin, so a margin set by an earlier call stays in place.
            constraintSet.getConstraint(R.id.btn_top).layout.rightMargin = 30
        }
        constraintSet.applyTo(findViewById(R.id.con_root))
    }
}
