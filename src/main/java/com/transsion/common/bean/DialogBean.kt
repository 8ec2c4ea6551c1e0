package com.transsion.common.bean

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.transsion.common.view.CurrencyDialog
import com.transsion.common.view.DialogClickListener

/**
 * What a [CurrencyDialog] shows: title, message, up to two buttons, and optionally a custom view,
 * a list of items or a number wheel (with an optional decimal wheel), plus its listeners.
 */
class DialogBean {
    var mTitle: String? = null
    var mMessage: CharSequence? = null

    var mPositiveButtonText: String? = null
    var mPositiveOnClickListener: DialogClickListener? = null
    var mNegativeButtonText: String? = null
    var mNegativeOnClickListener: DialogClickListener? = null
    /** Colour (not resource id) of the negative button's text; null keeps the default. */
    var mNegativeButtonColor: Int? = null

    /** False keeps the dialog open on back and on a tap outside it. */
    var mCancelable: Boolean = true
    var mOnCancelListener: DialogInterface.OnCancelListener? = null
    var mOnDismissListener: DialogInterface.OnDismissListener? = null
    var mOnTouchOutsideListener: (() -> Unit)? = null

    /** Layout shown in place of the message; [mCustomsViewBinding] fills it once inflated. */
    var mCustomViewRes: Int = 0
    var mCustomsViewBinding: ((CurrencyDialog, View) -> Unit)? = null
    /** Hides the button bar (a custom view brings its own buttons). */
    var mHideBottomView: Boolean = false

    /** One row per item; a tap reports the row's position to [mOnItemClickListener]. */
    var mItemList: List<String>? = null
    /** Row marked as selected; null marks none. */
    var mDefaultIndex: Int? = null
    var mOnItemClickListener: OnItemClickListener? = null

    /** Values of the number wheel, its unit and the position first shown. */
    var mData: List<String>? = null
    var mUnit: String? = null
    var mDefaultData: Int? = null
    /** Adds a second wheel with [CurrencyDialog.decimalList]. */
    var mNeedDecimal: Boolean = false
    var mDefaultDecimal: Int? = null
    var mOnWheelChangeListener: OnWheelChangeListener? = null

    /** The dialog is hosted by an activity of its own: an outside tap finishes that activity. */
    var mIsFromAct: Boolean = false
    /** The host window has a translucent navigation bar, so the dialog sits above it. */
    var mWindowTranslucentNavigation: Boolean = false

    fun interface OnItemClickListener {
        fun onItemClick(dialog: AlertDialog, position: Int)
    }

    fun interface OnWheelChangeListener {
        /** [isDecimal] tells the decimal wheel from the number wheel; [position] is its new position. */
        fun onWheelChange(isDecimal: Boolean, position: Int)
    }
}
