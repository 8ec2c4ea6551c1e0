/*
 * Holds data-binding adapters that set view content from layout attributes. One loads a circular
 * avatar from a URL when the user is logged in, and otherwise picks a default avatar from a stored
 * gender value. One builds a styled number-and-unit string whose separating space is drawn as a
 * fixed-width gap. One paints a rounded rectangle background with separate top and bottom radii,
 * falling back to a pill shape.
 */
package com.transsion.common.view.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ReplacementSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.R
import com.transsion.common.api.PalmIDUtil

import com.bumptech.glide.load.resource.bitmap.CircleCrop

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BindAdapter {
    @BindingAdapter("imgUrl")
    @JvmStatic
    fun setImageUrl(view: ImageView, imageUrl: String?) {
        // Logged-in users get the remote image, or the default avatar when the URL is null or
        // empty. Logged-out users get a gender-based default.
        if (PalmIDUtil.isPalmLoggedIn()) {
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(view)
                    .load(imageUrl)
                    .apply(
                        RequestOptions().transform(
                            CircleCrop()
                        )
                    )
                    .placeholder(R.mipmap.ic_avator_default) //设置占位图
                    .error(R.mipmap.ic_avator_default)     //设置错误图片
                    .into(view)
            } else {
                view.setImageResource(R.mipmap.ic_avator_default)
            }
        }else{
            // The stored gender is read off the main thread, and only the image update is switched
            // back to Main.
            GlobalScope.launch {
                val gender = DataStoreUtil.output(view.context, "key_gender",0)
                // Gender values other than 0, 1 or 2 leave this at 0.
                var mipmap = 0
                when (gender) {
                    0 -> mipmap = R.mipmap.default_avatar_neutral
                    1 -> mipmap = R.mipmap.default_avatar_male
                    2 -> mipmap = R.mipmap.default_avatar_female
                }

                withContext(Dispatchers.Main) {
                    view.setImageResource(mipmap)
                }
            }

        }
    }

    @BindingAdapter(value = ["textPrefix", "textPrefixView", "textSuffixView", "textSeparate"])
    @JvmStatic
    fun setStyledText(view: TextView, textPrefix: String?, textSuffix: String?, textPrefixStylePrim: Int, textPrefixStyleSec: Int, textSeparate: Int) {
        // A null prefix becomes a single space so the string and the index math below always have
        // text.
        val a = textPrefix?: " "
        // Only Turkish or Arabic with a "%" unit put the unit first. Example: prefix "80" gives "%
        // 80" instead of "80 %".
        val suffixFirst = (Locale.getDefault().language == "tr" || Locale.getDefault().language.toString() == "ar") && textSuffix == "%"

        val ssb: SpannableStringBuilder = if (TextUtils.isEmpty(textSuffix)) {
            SpannableStringBuilder(a)
        } else {
            val b = if ((Locale.getDefault().language == "tr" || Locale.getDefault().language.toString() == "ar") && textSuffix == "%") {
                "$textSuffix $a"
            } else {
                "$a $textSuffix"
            }
            SpannableStringBuilder(b)
        }

        // When the suffix goes first, the primary style starts after the suffix and its space: for
        // "% 80" that is index 2 to the end, covering "80". Otherwise it covers the prefix.
        val startBold: Int? = run {
            if (!TextUtils.isEmpty(textSuffix) && suffixFirst) {
                if (textSuffix != null) textSuffix.length + 1 else null
            } else {
                0
            }
        }

        if (startBold != null) {
            ssb.setSpan(
                TextAppearanceSpan(view.context, textPrefixStylePrim),
                startBold,
                if (!TextUtils.isEmpty(textSuffix) && suffixFirst) ssb.length else a.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        if (!TextUtils.isEmpty(textSuffix)) {
            // Converts the separator width from dp to pixels with rounding. With textSeparate 4
            // and density 2.75 that is 11 + 0.5, truncated to 11 px.
            val replacementWidth = (textSeparate * view.context.resources.displayMetrics.density + 0.5f).toInt()
            // The span covers the single space between the two parts. For "80 km" that is index 2
            // to 3.
            val sepStart = if (suffixFirst) textSuffix.orEmpty().length else a.length
            ssb.setSpan(
                FixedWidthSpan(replacementWidth),
                sepStart,
                sepStart + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // When the suffix goes first, the secondary style covers index 0 up to the suffix
            // length, the "%" in "% 80". Otherwise it covers the suffix after the separator.
            val endGrey: Int? = if (suffixFirst)
                textSuffix?.length
            else
                ssb.length

            // Trace for prefix "80" and suffix "km": the primary style covers 0–2, the gap covers
            // 2–3, and this secondary style covers 3–5.
            if (endGrey != null) {
                ssb.setSpan(
                    TextAppearanceSpan(view.context, textPrefixStyleSec),
                    if (suffixFirst) 0 else a.length + 1,
                    endGrey,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        // 设置文本
        view.text = ssb
    }

    /**
     * Stands in for the separator character. It reports a constant width whatever the text or
     * paint, and draws nothing, so the space becomes an empty gap of exactly that many pixels.
     */
    private class FixedWidthSpan(private val width: Int) : ReplacementSpan() {

        override fun getSize(
            paint: Paint, text: CharSequence?,
            start: Int, end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            return width
        }

        override fun draw(
            canvas: Canvas, text: CharSequence?,
            start: Int, end: Int,
            x: Float, top: Int, y: Int,
            bottom: Int, paint: Paint
        ) {
            // 不绘制任何内容
        }
    }


    @BindingAdapter(value = ["rtBackground_radius_top", "rtBackground_radius_bottom", "rtBackground_bgColor"])
    @JvmStatic
    fun setRoundedBackground(radiusTop: Float, radiusBottom: Float, bgColor: Int, view: View) {
        // 创建 Drawable
        val drawable = GradientDrawable()
        // A radius of zero or less on both ends selects a pill shape instead of the per-corner
        // radii.
        drawable.shape = GradientDrawable.RECTANGLE

        // 设置背景颜色
        drawable.setColor(bgColor)

        // 设置角半径
        if (radiusTop > 0 || radiusBottom > 0) {
            // Takes eight values, an x and y radius for each corner, clockwise from the top-left.
            val radii = floatArrayOf(
                radiusTop, radiusTop,    // 左上角
                radiusTop, radiusTop,    // 右上角
                radiusBottom, radiusBottom, // 右下角
                radiusBottom, radiusBottom  // 左下角
            )
            drawable.cornerRadii = radii
            view.setBackgroundDrawable(drawable)
        } else {
            // Before layout the height is 0, which would give a 0 radius, so the shape is applied
            // after layout via post. For example, a height of 48px gives a 24px radius.
            if (view.width == 0 || view.height == 0) {
                view.post { drawable.cornerRadius = view.height / 2f; view.setBackgroundDrawable(drawable) }
            } else {
                // 画圆形 radius设为高度的一半
                drawable.cornerRadius = view.height / 2f
                view.setBackgroundDrawable(drawable)
            }
        }
    }

}
