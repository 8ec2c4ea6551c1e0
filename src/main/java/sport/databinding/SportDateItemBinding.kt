/*
 * Binds one month header row to a MonthSectionItem: the text view shows the item's date as year
 * and month joined by a dot, and the arrow points down while the item is collapsed and up while it
 * is expanded. setAdapter and invalidateAll each set a dirty bit and schedule a rebind.
 * executeBindings then takes and clears the bits under the instance lock and rewrites both views
 * together.
 */
package sport.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.transsion.module.sport.R
import com.transsion.module.sport.view.adapter.MonthSectionItem
import java.util.Locale

class SportDateItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) :
    ListAdapterBinding(root, bindingComponent) {
    /**
     * Bit 0x1 marks a new item and 0x2 a full refresh, and executeBindings does nothing unless one
     * of them is set. The initial -1 is replaced by 0x2 when init calls invalidateAll.
     */
    private var dirtyFlags: Long = -1

    val ivArrow: ImageView
    val tvDate: TextView

    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null)
    )

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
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

    protected override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        return false
    }

    /**
     * Only variable id 2 is bound, cast to MonthSectionItem; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (2 == variableId) {
            this.setAdapter(variable as MonthSectionItem?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * The item is stored before the bit is set, so the scheduled pass reads it. A null item is
     * allowed and shows a down arrow and "1900.1" outside vi_VN.
     */
    override fun setAdapter(PaceAdapter: MonthSectionItem?) {
        this.adapter = PaceAdapter
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    protected override fun executeBindings() {
        var localeImpl: Any? = null
        var year = 0
        var toStringVi_VNToStringViVNToString = false
        var ivArrowAndroidContentDrawableTrueIcSportIcDownIcSportIcUpivArrowAndroidContentDrawableTrue: Drawable? =
            null
        var paceAdapterDateGetMonth = 0
        val paceAdapterExpanded: Boolean
        // A local copy: bits 0x4 to 0x80 are added only here to mark which of year and month are
        // needed, and they never reach the field.
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val paceAdapter = this.adapter
        if ((dirtyFlags and 0x3L) != 0L) {
            // The locale is read on every refresh. vi_VN adds 0x8 and 0x80 and any other locale
            // adds 0x4 and 0x40, so either way one bit of 0x48 and one of 0x84 is set and both
            // year and month are computed below.
            localeImpl = Locale.getDefault()?.toString()
            toStringVi_VNToStringViVNToString = "vi_VN" == localeImpl
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = if (toStringVi_VNToStringViVNToString) {
                    dirtyFlags or 0x8 or 0x80
                } else {
                    dirtyFlags or 0x4 or 0x40
                }
            }
            if (paceAdapter != null) {
                // True when the item is not expanded, and also for a null item, which therefore
                // gets sport_ic_down.
                paceAdapterExpanded = !paceAdapter.isExpanded

            } else {
                paceAdapterExpanded = true
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = if (paceAdapterExpanded) {
                    dirtyFlags or 0x20
                } else {
                    dirtyFlags or 0x10
                }
            }
            ivArrowAndroidContentDrawableTrueIcSportIcDownIcSportIcUpivArrowAndroidContentDrawableTrue =
                ViewDataBindingGetDrawableIvArrowAndroidJavaLangObjectPaceAdapterExpandedIvArrowAndroidDrawableDrawableIvArrowAndroidDrawableDrawableivArrowGetContextDrawableIcSportIcDownIcSportIcUpIvArrowAndroidDrawableDrawable(
                    paceAdapterExpanded
                )
        }
        if ((dirtyFlags and 0xccL) != 0L) {
            val date = paceAdapter?.date
            if ((dirtyFlags and 0x48L) != 0L) {
                // Adds 1900 to the year and 1 to the month: 124 and 2 become 2024 and 3, and a
                // missing date gives 1900 and 1.
                year = (date?.year ?: 0) + 1900
            }
            if ((dirtyFlags and 0x84L) != 0L) {
                paceAdapterDateGetMonth = (date?.month ?: 0) + 1
            }
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            // "year.month", or "month.year" for the vi_VN locale
            TextViewBindingAdapter.setText(
                tvDate,
                ViewDataBindingJavaLangStringFormatDY(
                    if (toStringVi_VNToStringViVNToString) year else paceAdapterDateGetMonth,
                    if (!toStringVi_VNToStringViVNToString) year else paceAdapterDateGetMonth
                )
            )
            ivArrow.setImageDrawable(
                ivArrowAndroidContentDrawableTrueIcSportIcDownIcSportIcUpivArrowAndroidContentDrawableTrue
            )
        }
    }

    /**
     * Clears the tags mapBindings used to locate the three views, tags the root with this binding
     * so it can be found from the view, then schedules the first full bind.
     */
    init {
        (bindings[0] as FrameLayout).setTag(null)
        this.tvDate = bindings[1] as TextView
        this.tvDate.setTag(null)
        this.ivArrow = bindings[2] as ImageView
        this.ivArrow.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    private fun ViewDataBindingGetDrawableIvArrowAndroidJavaLangObjectPaceAdapterExpandedIvArrowAndroidDrawableDrawableIvArrowAndroidDrawableDrawableivArrowGetContextDrawableIcSportIcDownIcSportIcUpIvArrowAndroidDrawableDrawable(
        paceAdapterExpanded: Boolean
    ): Drawable? {
        return ivArrow.getContext()!!.run {
            ContextCompat.getDrawable(
                this,
                if (paceAdapterExpanded) {
                    R.drawable.sport_ic_down
                } else {
                    R.drawable.sport_ic_up
                }
            )
        }
    }

    /**
     * The second argument is printed first: (3, 2024) yields "2024.3".
     */
    private fun ViewDataBindingJavaLangStringFormatDY(param1: Int, param0: Int): String {
        return String.format("%d.%d", param0, param1)
    }
}
