/*
 * Styles one goal text chip so that its look follows the text view's selected state. When selected
 * it shows white text on a rounded primary_F80 fill, and when unselected it shows
 * sport_color_000_DDD text on a rounded sport_color_EEE_333 fill. No variables or observables are
 * bound, so invalidateAll is the only source of its single dirty bit, and once applied the styling
 * switches by state without any rebind.
 */
package sport.databinding

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.transsion.module.sport.R

class SportGoalTextBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) :
    AbstractGoalTextBinding(bindingComponent, root, bindings[1] as TextView?) {
    /**
     * Only bit 0x1 is used; init narrows the initial -1 to it.
     */
    private var dirtyFlags: Long = -1

    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null)
    )

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    protected override
    fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Stores nothing for any id yet returns true, so every variable is reported as accepted.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return true
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        if ((dirtyFlags and 0x1L) != 0L) {
            // Colors are resolved through the text view's context at bind time, and the radius is
            // view_24px in pixels, shared by both states.
            val textColorUnselected = ViewDataBinding.getColorFromResource(
                textView,
                R.color.sport_color_EEE_333
            )
            val bgSelected = ViewDataBinding.getColorFromResource(textView, R.color.primary_F80)
            val radius = textView.resources.getDimension(R.dimen.view_24px)

            // StateListDrawable uses the first matching entry, so the selected state comes before
            // its negation (the minus sign).
            textView.setBackgroundDrawable(
                StateListDrawable().apply {
                    addState(
                        intArrayOf(
                            android.R.attr.state_selected
                        ),
                        GradientDrawable().apply {
                            setColor(bgSelected)
                            cornerRadius = radius
                        })
                    addState(
                        intArrayOf(
                            -android.R.attr.state_selected
                        ), GradientDrawable().apply {
                            setColor(textColorUnselected)
                            cornerRadius = radius
                        })
                }
            )
            val textColorUnselected1 = ViewDataBinding.getColorFromResource(
                textView,
                R.color.sport_color_000_DDD
            )
            val textColorSelected = ViewDataBinding.getColorFromResource(
                textView,
                R.color.white
            )
            textView.setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),  // 选中
                        intArrayOf(-android.R.attr.state_selected) // 未选中
                    ), intArrayOf(
                        textColorSelected, textColorUnselected1
                    )
                )
            )
        }
    }

    /**
     * Clears the tags used to locate the views, tags the root with this binding, then schedules
     * the styling pass.
     */
    init {
        (bindings[0] as FrameLayout).setTag(null)
        this.textView.setTag(null)
        val view: View = root
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }
}
