/*
 * Writes each wheel move into an IntRef that it shares with the confirm listener.
 */
package com.transsion.module.mine.view.fragment

import com.transsion.common.bean.DialogBean
import kotlin.jvm.internal.Ref

/** Keeps the height wheel's position for HeightConfirmListener. */
class HeightWheelChangeListener(private val index: Ref.IntRef) : DialogBean.OnWheelChangeListener {
    override fun onWheelChange(isDecimal: Boolean, position: Int) {
        // isDecimal is not read, so the latest position wins.
        index.element = position
    }
}
