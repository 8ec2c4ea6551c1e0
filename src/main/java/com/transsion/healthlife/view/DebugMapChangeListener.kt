/*
 * Switches the map provider when the debug radio group changes: the checked button maps to index 0
 * or 1, and a toast appears if selecting that index throws.
 */
package com.transsion.healthlife.view

import android.widget.RadioGroup
import com.transsion.baselib.utils.ToastUtil
import com.transsion.healthlife.lite.R
import map.MapSelector

class DebugMapChangeListener(private val activity: DebugActivity) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any id other than rb_map_0, including a cleared group, picks index 1.
        val index = if (checkedId == R.id.rb_map_0) 0 else 1
        val r = runCatching {
            MapSelector.select(index)
        }
        if (r.isSuccess) {
            // selected is only written here, after a second successful select, and only when it
            // differs from the requested index.
            if (MapSelector.selected != index) {
                val r1 = runCatching {
                    MapSelector.select(index)
                }
                if (r1.isSuccess) {
                    MapSelector.selected = index
                }
            }
        } else {
            ToastUtil.showForce(
                activity, "map not supported"
            )
        }
    }
}
