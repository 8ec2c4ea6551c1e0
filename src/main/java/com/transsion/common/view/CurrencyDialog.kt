/*
 * Builds an AlertDialog from the settings in mDialogBean and routes the dialog's events back to
 * that bean's listeners. Builder.build attaches the bean before the fragment is shown.
 * onCreateDialog then inflates a Binding, fills each section from the bean and hides any section
 * the bean leaves empty. Item rows, wheels and buttons report to the bean's callbacks, and
 * onCancel and onDismiss forward to the bean's listeners. mBinding and alertDialog exist only once
 * onCreateDialog has run.
 */
package com.transsion.common.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.fold.FoldAwareDialogFragment
import com.transsion.common.R
import com.transsion.common.bean.DialogBean

/**
 * The app's common dialog: shows what its [DialogBean] holds (title, message, custom view, item
 * list or number wheel, and the two buttons) and reports presses to the bean's listeners. Placed
 * by [FoldAwareDialogFragment]: at the bottom on phones, centred on tablets.
 */
class CurrencyDialog : FoldAwareDialogFragment() {

    /**
     * Holds a plain reference that is not saved with the fragment state, so it is null in an
     * instance the system recreates.
     */
    var mDialogBean: DialogBean? = null

    /**
     * Assigned in onCreateDialog; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: Binding

    /** The shown dialog; null until the fragment has created it. */
    var alertDialog: AlertDialog? = null

    /** Set from the bean's mIsFromAct: the dialog stands for a whole activity. */
    var mIsActivity = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system without its bean (listeners can't be saved): nothing to show.
        if (mDialogBean == null) {
            // With showsDialog off, the fragment does not build a dialog while it removes itself.
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to a freshly constructed bean, so the code below never has to check for null.
        val bean = mDialogBean ?: DialogBean()
        mIsActivity = bean.mIsFromAct
        // Above a translucent navigation bar the fold-aware placement lifts the dialog over it.
        statusBarOffset = bean.mWindowTranslucentNavigation
        mBinding = Binding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialog.Builder(requireContext()).setView(mBinding.root).create()
        alertDialog = dialog
        with(mBinding) {
            title.text = bean.mTitle
            // TextUtils.isEmpty treats null as empty, so a missing or blank title takes no space.
            title.visibility = if (TextUtils.isEmpty(bean.mTitle)) View.GONE else View.VISIBLE
            message.text = bean.mMessage
            message.visibility = if (TextUtils.isEmpty(bean.mMessage)) View.GONE else View.VISIBLE

            // A resource id of 0 means no custom view. The custom frame is passed as parent only
            // for its layout params and is not attached. The binding callback then gets this
            // fragment and the new view.
            if (bean.mCustomViewRes != 0) {
                val view = LayoutInflater.from(root.context).inflate(bean.mCustomViewRes, custom, false)
                custom.addView(view)
                bean.mCustomsViewBinding?.invoke(this@CurrencyDialog, view)
            }

            // Each string becomes a single-choice row, and only the row at mDefaultIndex is
            // checked. For example, mDefaultIndex 1 with three items checks the second row. A null
            // list adds no rows.
            bean.mItemList?.forEachIndexed { position, item ->
                val row = LayoutInflater.from(root.context)
                    .inflate(android.R.layout.simple_list_item_single_choice, items, false) as CheckedTextView
                row.text = item
                row.isChecked = position == bean.mDefaultIndex
                row.setOnClickListener(ItemClickListener(this@CurrencyDialog, dialog, position))
                items.addView(row)
            }

            val data = bean.mData
            // The empty check also keeps setUpWheel from setting maxValue to -1.
            if (data.isNullOrEmpty()) {
                wheel.visibility = View.GONE
            } else {
                setUpWheel(dataWheel, data, bean.mDefaultData) {
                    bean.mOnWheelChangeListener?.onWheelChange(false, it)
                }
                // Both wheels report to the same listener: true with a digit index from the
                // decimal wheel, false with an index into mData.
                if (bean.mNeedDecimal) {
                    setUpWheel(decimalWheel, decimalList.value, bean.mDefaultDecimal) {
                        bean.mOnWheelChangeListener?.onWheelChange(true, it)
                    }
                } else {
                    decimalWheel.visibility = View.GONE
                }
                unit.text = bean.mUnit
            }

            setUpButton(positive, bean.mPositiveButtonText, bean.mPositiveOnClickListener, dialog)
            setUpButton(negative, bean.mNegativeButtonText, bean.mNegativeOnClickListener, dialog)
            bean.mNegativeButtonColor?.let { negative.setTextColor(it) }
            // The bar also hides when setUpButton has hidden both buttons because neither has
            // text.
            if (bean.mHideBottomView || (positive.visibility == View.GONE && negative.visibility == View.GONE)) {
                bottom.visibility = View.GONE
            }
        }

        // The bean's mCancelable value applies to both the back press and taps outside the dialog.
        isCancelable = bean.mCancelable
        dialog.setCanceledOnTouchOutside(bean.mCancelable)
        dialog.window?.apply {
            // A colour of 0 gives a fully transparent window background.
            setBackgroundDrawable(ColorDrawable(0))
            decorView.setOnTouchListener(OutsideTouchListener(this@CurrencyDialog))
        }
        return dialog
    }

    private fun setUpWheel(picker: NumberPicker, values: List<String>, default: Int?, onChange: (Int) -> Unit) {
        // The old array is cleared before the range changes, because setDisplayedValues rejects an
        // array shorter than maxValue - minValue + 1.
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = values.size - 1
        picker.displayedValues = values.toTypedArray()
        picker.wrapSelectorWheel = false
        // An out-of-range default is clamped: 12 with 10 values selects 9, and null selects 0.
        picker.value = (default ?: 0).coerceIn(0, values.size - 1)
        // The listener receives the index, not the displayed string.
        picker.setOnValueChangedListener { _, _, newVal -> onChange(newVal) }
    }

    /** A button without text is hidden; one without a listener just closes the dialog. */
    private fun setUpButton(button: Button, text: String?, listener: DialogClickListener?, dialog: AlertDialog) {
        if (TextUtils.isEmpty(text)) {
            button.visibility = View.GONE
            return
        }
        button.text = text
        button.setOnClickListener {
            // A supplied listener must dismiss the dialog itself if it wants it closed.
            if (listener != null) listener.onClick(dialog) else dialog.dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mDialogBean?.mOnCancelListener?.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDialogBean?.mOnDismissListener?.onDismiss(dialog)
    }

    /** The views of the dialog's layout. */
    class Binding(val root: LinearLayout) {
        /**
         * requireViewById throws if the layout lacks the id, so a layout change fails on
         * inflation.
         */
        val title: TextView = root.requireViewById<TextView>(R.id.tv_dialog_title)
        val message: TextView = root.requireViewById<TextView>(R.id.tv_dialog_message)
        val custom: FrameLayout = root.requireViewById<FrameLayout>(R.id.fl_dialog_custom)
        val items: LinearLayout = root.requireViewById<LinearLayout>(R.id.ll_dialog_items)
        val wheel: LinearLayout = root.requireViewById<LinearLayout>(R.id.ll_dialog_wheel)
        val dataWheel: NumberPicker = root.requireViewById<NumberPicker>(R.id.np_dialog_data)
        val decimalWheel: NumberPicker = root.requireViewById<NumberPicker>(R.id.np_dialog_decimal)
        val unit: TextView = root.requireViewById<TextView>(R.id.tv_dialog_unit)
        val bottom: LinearLayout = root.requireViewById<LinearLayout>(R.id.ll_dialog_bottom)
        val positive: Button = root.requireViewById<Button>(R.id.tv_dialog_positive)
        val negative: Button = root.requireViewById<Button>(R.id.tv_dialog_negative)

        companion object {
            // Inflated with no parent, because setView attaches the root to the AlertDialog.
            fun inflate(inflater: LayoutInflater): Binding =
                Binding(inflater.inflate(R.layout.common_dialog_currency, null, false) as LinearLayout)
        }
    }

    /** Collects a bean, then makes the dialog that shows it. */
    class Builder(val context: Context) {
        val dialogBean = DialogBean()

        /**
         * The fragment gets the same bean object, so changes made after build still show if they
         * happen before onCreateDialog.
         */
        fun build(): CurrencyDialog = CurrencyDialog().also { it.mDialogBean = dialogBean }
    }

    companion object {
        /** The values of the decimal wheel: 0 to 9. */
        val decimalList: Lazy<List<String>> = lazy { (0..9).map { it.toString() } }
    }
}
