/*
 * Renders one equal-width column per Int in the list and colors its top bar and bottom gradient by
 * the value's range. It also shows an arrow on the column for today's day of month. Width is fixed
 * when each holder is created. During binding, every item equal to 5 also writes the guide flag
 * and that column's relative center into the shared HealthViewModel, so the last such item bound
 * decides those values.
 */
package health.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.module.health.R
import com.transsion.module.health.viewmodel.HealthViewModel
import java.util.Calendar

class MenstrualAdapter(private val mHealthViewModel: HealthViewModel) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.health_item_menstrual) {

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        val parent = context.resources.getDimension(R.dimen.view_537px)
        val margin = context.resources.getDimension(R.dimen.margin_90px)
        val itemCount = data.size
        // toInt() runs before the division, so this is integer division by the item count at
        // creation time. For example, 537 minus 2×90 leaves 357, and 357 / 31 items gives 11.
        // Holders created earlier keep their old width if the data size later changes.
        view.layoutParams.width = (parent - margin * 2).toInt() / itemCount
        return super.createBaseViewHolder(view)
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val viewTop = holder.getView<View>(R.id.view_top)
        val viewBottom = holder.getView<View>(R.id.view_bottom)
        val viewArrow = holder.getView<View>(R.id.menstrual_arrow)
        // The day is read on every bind, so rebinding after midnight moves the arrow.
        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // 显示小箭头
        if (holder.layoutPosition + 1 == currentDay) {
            viewArrow.visibility = View.VISIBLE
        } else {  // 不显示小箭头
            viewArrow.visibility = View.GONE
        }
        // Values 1–3 and 6–9 are red and 4–5 are blue. Everything else, including 0, negatives and
        // 10 or more, is green.
        when (item) {
            in 1..3 -> {
                viewTop.setBackgroundColor(context.resources.getColor(R.color.color_ff5151))
                viewBottom.setBackgroundResource(R.drawable.health_red_gradient_background)
            }
            in 4..5 -> {
                viewTop.setBackgroundColor(context.resources.getColor(R.color.color_2c89f3))
                viewBottom.setBackgroundResource(R.drawable.health_blue_gradient_background)
                if (item == 5) {
                    mHealthViewModel.guideShownLive.value = true
                    // 该项在列表中的相对位置
                    mHealthViewModel.weightLive.value =
                        (holder.layoutPosition + 0.5f) / data.size
                }
            }
            in 6..9 -> {
                viewTop.setBackgroundColor(context.resources.getColor(R.color.color_ff5151))
                viewBottom.setBackgroundResource(R.drawable.health_red_gradient_background)
            }
            else -> {
                viewTop.setBackgroundColor(context.resources.getColor(R.color.color_4dc355))
                viewBottom.setBackgroundResource(R.drawable.health_green_gradient_background)
            }
        }
    }
}
