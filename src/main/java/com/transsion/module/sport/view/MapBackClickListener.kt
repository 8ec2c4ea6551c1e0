/*
 * Click listener that runs the map fragment's host activity back handling, as a back press would.
 */
package com.transsion.module.sport.view

import android.view.View

class MapBackClickListener(private val fragment: SportRunningMapFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.requireActivity().onBackPressed()
    }
}
