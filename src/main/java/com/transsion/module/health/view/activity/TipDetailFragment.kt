package com.transsion.module.health.view.activity

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A help card: a title and its explanation, closed with OK. [type] tells which page asked. */
class TipDetailFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_CONTENT))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"

        fun newInstance(type: Int, title: String, content: String): TipDetailFragment =
            TipDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TYPE, type)
                    putString(KEY_TITLE, title)
                    putString(KEY_CONTENT, content)
                }
            }
    }
}
