package com.transsion.module.mine.view.fragment

import com.transsion.common.bean.DialogBean
import kotlin.jvm.internal.Ref

/** Keeps the weight wheels' positions (kg and its decimal) for WeightConfirmListener. */
class WeightWheelChangeListener(
    private val index: Ref.IntRef,
    private val decimalIndex: Ref.IntRef
) : DialogBean.OnWheelChangeListener {
    override fun onWheelChange(isDecimal: Boolean, position: Int) {
        if (isDecimal) decimalIndex.element = position else index.element = position
    }
}
