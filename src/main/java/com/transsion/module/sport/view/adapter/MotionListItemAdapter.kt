/*
 * Binds one workout record, node view type 1, as a summary row with sport name and icon, start
 * date, duration, a headline figure, calories and a source icon. convert unwraps the
 * SportEntityItem, builds a MotionListItemModel and passes it to the data binding. It then sets a
 * click listener that carries the node and the value 6.
 */
package com.transsion.module.sport.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.SportResUtil
import com.transsion.module.sport.utils.formatCalories
import com.transsion.module.sport.utils.formatDistance
import com.transsion.module.sport.utils.formatDuration
import com.transsion.module.sport.utils.convertDistance
import com.transsion.spi.sport.ISportTodayDistSpi
import sport.databinding.ShareInfoBinding
import app.ui.listener.ActionClickListener
import model.MotionListItemModel
import java.text.SimpleDateFormat
import java.util.Locale

class MotionListItemAdapter : com.chad.library.adapter.base.provider.BaseNodeProvider() {
    override val itemViewType: Int get() {
        return 1
    }

    override val layoutId: Int get() {
        return R.layout.sport_item_motion_list_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ItemViewHolder(
            ShareInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun convert(holder: BaseViewHolder, data: com.chad.library.adapter.base.entity.node.BaseNode) {
        val itemHolder = holder as ItemViewHolder
        // A node that is not a SportEntityItem fails this cast with ClassCastException.
        val item = (data as SportEntityItem).data
        val sportType = item.type

        item.run {
            val resid = SportResUtil.getSportNameRes(sportType)
            val time = dateString(startTime)
            val icon = SportResUtil.getSportIcon(sportType)

            // Inside run, the duration argument is the record's field, and from here on this local
            // string shadows it.
            val duration = formatDuration(duration)

            // Only WATCH shows the watch icon; every other source falls back to the phone icon.
            val source = when(item.source) {
                ISportTodayDistSpi.SportSource.WATCH-> R.drawable.sport_ic_watch
                else -> R.drawable.sport_ic_mobile
            }

            // Types 0, 1 and 2 show the converted distance in km as the headline and set the flag
            // to true; every other type shows calories again in the headline, with the kcal unit
            // instead of the calories unit.
            val model = MotionListItemModel(
                resid,
                time,
                icon,
                if ( (sportType == 0 || sportType == 1 || sportType == 2)  ) ("%s " + context.getString(R.string.sport_unit_km)).format(
                    formatDistance(convertDistance(distance))
                ) else
                    ("%s " + context.getString(R.string.common_kcal)).format(
                        formatCalories(calories)
                    ),
                duration,
                ("%s " + context.getString(R.string.sport_calories_unit)).format(
                    formatCalories(calories)
                ),
                sportType == 0 || sportType == 1 || sportType == 2,
                source
            )

            itemHolder.binding.setShareInfo(model)

        }

        itemHolder.itemView.setOnClickListener(ActionClickListener(data, 6))
    }

    /**
     * The vi_VN locale gets day-first dd/MM and all others MM/dd, with US digits; a start on 5
     * March shows 05/03 or 03/05.
     */
    private fun dateString(time: Long): String {
        return SimpleDateFormat(
            if (Locale.getDefault().toString() == "vi_VN") "dd/MM" else "MM/dd",
            Locale.US
        ).format(time)
    }

    class ItemViewHolder(val binding: ShareInfoBinding) : BaseViewHolder(binding.root)
}
