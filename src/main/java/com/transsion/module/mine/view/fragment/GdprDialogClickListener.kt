/*
 * Handles a click on the GDPR dialog by setting clickResult to 1 and posting a bundle with click =
 * 1 under the fragment's resultKey.
 */
package com.transsion.module.mine.view.fragment

import androidx.core.os.bundleOf
import android.view.View

class GdprDialogClickListener(
    private val fragment: GdprDialogFragment
): View.OnClickListener {
    override fun onClick(v: View) {
        fragment.clickResult = 1
        fragment.parentFragmentManager.setFragmentResult(
            fragment.resultKey,
            bundleOf("click" to 1)
        )
    }
}
