package com.transsion.module.mine.view.fragment

import android.support.v4.media.a_2
import android.view.View

class GdprDialogClickListener(
    private val fragment: GdprDialogFragment
): View.OnClickListener {
    /**
     * The click result is recorded before it is sent under resultKey.
     */
    override fun onClick(v: View) {
        fragment.clickResult = 1
        fragment.A().a0(
            a_2.h("click", 1),
            fragment.resultKey
        )
    }
}
