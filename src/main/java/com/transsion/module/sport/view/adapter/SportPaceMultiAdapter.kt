/*
 * Renders the pace breakdown using three row kinds chosen by itemType: 0 is a per-kilometre bar, 1
 * is a five-kilometre split summary and 2 is a final partial kilometre. The bar length comes from
 * the time cost scaled against a 1200-second cap and barWidth. The number and pace labels are
 * moved with translationX to sit inside or beside the fill. RTL locales mirror both the fill and
 * the labels.
 */
package com.transsion.module.sport.view.adapter

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.common.global.Contants
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.isDarkMode
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.formatDuration
import com.transsion.module.sport.utils.formatPace
import extensions.dpToPxSystem
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class SportPaceMultiAdapter(
    data: MutableList<SportDetailItem>,
    private val highlightCost: Int,
    private val barWidth: Int
) : BaseMultiItemQuickAdapter<SportDetailItem, BaseViewHolder>(data) {
    // 20'00''
    private val maxTimeCost = 1200
    private val perKWatchFormat: SimpleDateFormat = SimpleDateFormat("hh:mm:ss", Locale.US)

    /**
     * convert switches on the same 0, 1 and 2, so a SportDetailItem.itemType outside these has no
     * layout here.
     */
    init {
        addItemType(0, R.layout.sport_item_pace_per_km)
        addItemType(1, R.layout.sport_item_pace_per_5km)
        addItemType(2, R.layout.sport_item_pace_last_one_km)
    }

    override fun convert(holder: BaseViewHolder, item: SportDetailItem) {
        val context = holder.itemView.context
        when (item.itemType) {
            0 -> {
                // A row without a record returns before any view is touched, so a reused holder
                // keeps whatever it showed before.
                val record = item.oneKmRecord ?: return
                (holder.getView<TextView>(R.id.tv_num)).text = "%d".format(record.index)
                val paceStr = formatPace(context, record.mTimeCost, 0, 12)
                val tvPace = holder.getView<TextView>(R.id.tv_pace)
                val tvNum = holder.getView<TextView>(R.id.tv_num)
                tvPace.text = paceStr
                tvPace.setTextColor(Color.WHITE)
                // The cost is clamped to the range 0 to 1 of the cap: 300 s gives 0.25, and 1200 s
                // or more fills the whole bar.
                val percent = max(
                        0f, min(1f, record.mTimeCost / maxTimeCost.toFloat())
                )
                // With barWidth 400 px and percent 0.25, fillWidth is 100, so the inset below
                // trims 300 px from one side.
                val fillWidth = (barWidth * percent).toInt()
                val layoutDirectionFromLocale = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                val isRtl =
                    layoutDirectionFromLocale == View.LAYOUT_DIRECTION_RTL

                // This stacks a full-width track under the same rounded shape inset on one side so
                // that only fillWidth shows. LTR insets the right side, so the fill grows from the
                // left, and RTL does the opposite.
                holder.getView<View>(R.id.view_bg)
                    .background = LayerDrawable(
                    arrayOf(
                        GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            setColor(context.getColor(R.color.sport_color_F3F3F3_252525))
                            cornerRadius =
                                13f.dpToPxSystem()
                        },

                        InsetDrawable(
                            GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                // Only a cost exactly equal to highlightCost gets the highlight
                                // color, and every row with that cost is highlighted.
                                setColor(
                                    context.getColor(
                                        if (record.mTimeCost != highlightCost) {
                                            R.color.sport_color_2FC277
                                        } else {
                                            R.color.primary_F80
                                        }
                                    )
                                )
                                cornerRadius = 13f.dpToPxSystem()
                            },
                            if (isRtl) barWidth - fillWidth else 0,
                            0,
                            if (isRtl) 0 else barWidth - fillWidth,
                            0
                        )
                    )
                )
                // Widths are measured with a new Paint at 12 dp, not with each TextView's own
                // paint.
                val paceTxtWidthPx = Paint().apply {
                    textSize = 12f.dpToPxSystem()
                }.measureText(paceStr)
                val numTxtWidthPx = Paint().apply {
                    textSize = 12f.dpToPxSystem()
                }.measureText(tvNum.text.toString())

                var isPaceAboveBar = true
                val numPaddingPx = 23.33f.dpToPxSystem()
                // If the fill is narrower than the number plus 23.33 dp, the number goes just past
                // the fill end, at least 19.33 dp in, in the normal text color. Otherwise it sits
                // inside the fill in the inverted color and isPaceAboveBar turns false.
                if (fillWidth < (numTxtWidthPx + numPaddingPx)) {
                    tvNum.translationX =
                        max(
                            19.33f.dpToPxSystem(), fillWidth + 5.33f.dpToPxSystem()
                        )
                    tvNum.setTextColor(if (context.isDarkMode()) Color.WHITE else Color.BLACK)
                } else {
                    tvNum.translationX = 19.33f.dpToPxSystem()
                    tvNum.setTextColor(if (!context.isDarkMode()) Color.WHITE else Color.BLACK)
                    isPaceAboveBar = false
                }

                val paceXOnBarPadding = 12f.dpToPxSystem()
                // If the fill cannot hold number, pace and 40 dp, the pace goes 12 dp past the
                // fill end, plus the number's offset when the number is also outside. Otherwise
                // the pace ends 11 dp inside the fill end.
                if (fillWidth < (numTxtWidthPx + paceTxtWidthPx + 40f.dpToPxSystem())) {
                    tvPace.translationX = fillWidth + paceXOnBarPadding
                    if (isPaceAboveBar) {
                        tvPace.translationX = tvPace.translationX + tvNum.translationX
                    }
                    tvPace.setTextColor(if (context.isDarkMode()) Color.WHITE else Color.BLACK)
                } else {
                    tvPace.translationX = fillWidth - 11f.dpToPxSystem() - paceTxtWidthPx
                    tvPace.setTextColor(if (!context.isDarkMode()) Color.WHITE else Color.BLACK)
                }

                /**rtl要镜像布局*/
                tvPace.translationX = tvPace.translationX * (if (isRtl) -1f else 1f)
                tvNum.translationX =
                    tvNum.translationX * (if (!isRtl) 1f else -1f)
            }

            1 -> {
                LogUtil.debug("five")
                val tvSplitTime = holder.getView<TextView>(R.id.tv_split_time)
                tvSplitTime.text = context.getString(
                    R.string.sport_split_time,
                    formatDuration(item.exerciseAvg)
                ).format(Contants.getLocale())

                val tvTotalTime = holder.getView<TextView>(R.id.tv_total_time)
                tvTotalTime.text = context.getString(
                    R.string.sport_total_time,
                    formatDuration(item.splitTotal)
                ).format(Contants.getLocale())
                // The position is rounded down to a multiple of five: position 11 gives 10 km,
                // position 4 gives 0 km, and -1 also gives 0.
                val currPosition = holder.adapterPosition
                (holder.getView<TextView>(R.id.tv_distance)).text =
                    ("%d " + context.getString(R.string.common_km)).format(currPosition / 5 * 5)
            }

            // The final partial row is always labelled as less than 1, with the average pace as
            // the time taken.
            2 -> {
                holder.itemView.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(context.getColor(R.color.sport_color_F3F3F3_252525))
                    cornerRadius = 13f.dpToPxSystem()
                }
                (holder.getView<TextView>(R.id.tv_less_than)).text =
                    context.getString(R.string.sport_less_than).format("%d".format(1))
                (holder.getView<TextView>(R.id.tv_taken_time)).text =
                    context.getString(R.string.sport_take_time).format(
                        run {
                            val layoutDirectionFromLocale =
                                TextUtils.getLayoutDirectionFromLocale(
                                    Locale.getDefault()
                                )
                            val isRtl =
                                layoutDirectionFromLocale == View.LAYOUT_DIRECTION_RTL

                            // In RTL the formatted pace is reversed character by character, so a
                            // string such as 12:34 becomes 43:21.
                            if (isRtl) {
                                StringBuilder(formatPace(context, item.exerciseAvg, 0, 12)).reverse().toString()
                            } else {
                                formatPace(context, item.exerciseAvg, 0, 12)
                            }
                        }
                    )
            }
        }
    }


}
