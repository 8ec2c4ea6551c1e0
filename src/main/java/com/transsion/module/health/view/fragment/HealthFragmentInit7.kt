/*
 * Shows the step source dialog with two arguments: the phone's model name and the names of the
 * watches stored in the heart rate watch table.
 */
package com.transsion.module.health.view.fragment

import android.os.Build
import android.os.Bundle
import com.transsion.common.db.HealthDataBase
import com.transsion.module.health.view.StepSourceDialog

class HealthFragmentInit7(private val fragment: HealthFragment) : () -> Unit {

    override fun invoke() {
        val watchNameList = arrayListOf<String>()
        val watchList = HealthDataBase.getInstance().getWatchHeartRateListDao().getAll()
        // A null result from getAll is skipped, and so is any watch without a name, so the list
        // can be empty.
        watchList?.forEach {
            it.name?.let { it1 -> watchNameList.add(it1) }
        }
        val phoneName = Build.MODEL
        val dialog = StepSourceDialog()
        val bundle = Bundle()
        bundle.putString("phone_name",phoneName)
        // An ArrayList is Serializable, which putSerializable requires.
        bundle.putSerializable("watch_name_list",watchNameList)
        dialog.arguments = bundle
        dialog.show(fragment.parentFragmentManager, "")
    }
}
