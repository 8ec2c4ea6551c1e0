/*
 * Shows a dialog about where step data comes from, filled with a phone name and a list of watch
 * names taken from the fragment arguments. The layout is inflated into an AlertDialog, the window
 * is styled and positioned, and the names go to an adapter. Both clickable views only dismiss.
 * When the dialog is recreated from saved state, it is dismissed at once without being filled.
 */
package com.transsion.module.health.view

import health.ui.WatchTypeAdapter
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import com.transsion.common.utils.isPad
import com.transsion.module.health.R
import databinding.StepSourceBinding
import app.fold.FoldAwareDialogFragment

class StepSourceDialog : FoldAwareDialogFragment() {

    companion object {
        /**
         * Serves both as a transparent background color and as the zero y offset on pads.
         */
        const val defaultValue = 0
    }

    /**
     * Created on first access, which happens when the list is filled in onCreateDialog.
     */
    private val watchTypeAdapter: WatchTypeAdapter by lazy {
        WatchTypeAdapter()
    }

    lateinit var mBinding: StepSourceBinding

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val phoneName: String? = arguments?.getString("phone_name")
        // Callers must put a serializable list of strings under "watch_name_list". The unchecked
        // cast is what the @Suppress covers.
        val watchNameList: ArrayList<String> =
            arguments?.getSerializable("watch_name_list") as ArrayList<String>
        val ctx = requireContext()
        val alertDialog = AlertDialog.Builder(ctx)
        val inflate = layoutInflater.inflate(R.layout.step_source_dialog, null, false)
        mBinding = StepSourceBinding.bind(inflate)
        alertDialog.setView(inflate)
        val dialog = alertDialog.create()
        val binding = mBinding
        // A restored instance returns the bare dialog and skips all setup below.
        if (savedInstanceState != null) {
            dismiss()
            return dialog
        }
        binding.tvContent.text = resources.getString(
            R.string.health_step_source_content,
            getString(R.string.app_name)
        )
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(defaultValue))
        //Window animation
        window?.setWindowAnimations(R.style.OS_Animation_Dialog)
        //Set the background Darkness
        window?.setDimAmount(0.2f)
        val params = window?.attributes
        // Pads center the dialog, and phones pin it to the bottom.
        params?.gravity = if (isPad(requireContext())) {
            Gravity.CENTER
        } else {
            Gravity.BOTTOM
        }
        val windowManager = window?.windowManager
        if (windowManager != null && params != null) {
            val y = if (isPad(requireContext())) defaultValue else 54
            // convert the dp offset to pixels
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            // Converts dp to pixels with integer division. For example, 54 dp at densityDpi 480
            // gives 54 * 480 / 160 = 162 px above the bottom edge.
            params.y = y * metrics.densityDpi / 160
        }
        // Reassigning the attributes applies the gravity and offset to the window.
        window?.attributes = params

        binding.tvPhoneName.text = phoneName
        binding.rvDevice.adapter = watchTypeAdapter
        // The names are handed to the adapter after it is attached to the RecyclerView.
        watchTypeAdapter.setList(watchNameList)
        binding.tvSubContent.setOnClickListener {
            dismiss()
        }
        binding.btnCardview.setOnClickListener {
            dismiss()
        }
        return dialog
    }
}
