/*
 * Fills the custom update dialog view with the version, the file size and a release note chosen by
 * the device locale; InitUpdateDialogFunction sets an instance as the dialog's view binding.
 */
package com.transsion.common.global

import android.content.Context
import android.view.View
import android.widget.TextView
import com.transsion.baselib.update.Android
import com.transsion.common.R
import com.transsion.common.view.CurrencyDialog

class CreateUpdateDialogBinder(private val context: Context, private val android: Android) :
    (CurrencyDialog, View) -> Unit {

    override fun invoke(dialog: CurrencyDialog, view: View) {
        view.findViewById<TextView>(R.id.tv_update_version).text =
            context.getString(R.string.base_update_version, android.latest_version)
        view.findViewById<TextView>(R.id.tv_update_size).text =
            context.getString(R.string.base_update_size, android.file_size)
        // Keeps entries whose key occurs inside the view's locale string, so a key "en" matches
        // locale "en_US"; if any link of the chain is null the string is "null", and only keys
        // contained in "null" match.
        val results = android.update_desc.filter {
            view.context?.resources?.configuration?.locale.toString().contains(it.key)
        }
        view.findViewById<TextView>(R.id.tv_update_content).text =
            if (results.isEmpty()) {
                android.update_desc.filter {
                    it.key == "en_us"
                }.let {
                    if (it.isEmpty()) "" else it[0].value
                }
            } else {
                results[0].value
            }
    }
}
