/*
 * A FrameLayout that inflates item_view into itself and exposes properties for a left image, left
 * text, right text, right image and right text colour. Each setter stores the value and pushes it
 * straight into the matching child view, which it looks up by id on every call. Setting the left
 * drawable also turns the left image on through showLeftImage. The companion functions are static
 * from Java and let callers apply values without touching the properties directly.
 */
package com.sybenex.widgetlib

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * 自定义ItemView
 */
class ItemView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    init {
        // Inflating with this as the root attaches the layout's views as children, so every later
        // findViewById on this view can find their ids.
        LayoutInflater.from(context).inflate(R.layout.item_view, this).run {
            // A TextView only runs a marquee ellipsize while it is selected, so any marquee set on
            // the left text in the layout depends on this.
            findViewById<TextView>(R.id.tv_left_text).isSelected = true
        }
    }

    /**
     * 是否显示左侧图片
     */
    var showLeftImage: Boolean = false
        set(value) {
            field = value
            // GONE removes the image from layout space. The false initializer does not run this
            // setter, so the image starts with whatever visibility the layout gives it.
            findViewById<ImageView>(R.id.iv_left_img).visibility = if (value) VISIBLE else GONE
        }

    /**
     * 左侧图片资源
     */
    var leftImgResDrawable: Drawable? = null
        set(value) {
            // The image is made visible even when the new value is null.
            showLeftImage = true
            field = value
            findViewById<ImageView>(R.id.iv_left_img).setImageDrawable(value)
        }

    /**
     * 左侧文字内容
     */
    var leftText: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_left_text).text = value
        }

    /**
     * 右侧文字内容
     */
    var rightText: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_right_text).text = value
        }

    /**
     * 右侧图片
     */
    var rightImgResDrawable: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.iv_right).setImageDrawable(value)
        }

    /**
     * 右侧文字颜色
     */
    var rightTextColor: Int = DEFAULT_VALUE
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_right_text).setTextColor(value)
        }

    /**
     * 设置点击事件
     */
    fun setOnItemClickListener(click: (View) -> Unit) {
        setOnClickListener { click(it) }
    }

    companion object {

        /**
         * The initial rightTextColor skips the setter, so the right text keeps its layout colour
         * until a colour is assigned.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun applyLeftText(itemView: ItemView, s: String?) {
            // Null leaves the current left text in place, whereas assigning null to leftText would
            // clear the TextView.
            if (s != null) {
                itemView.leftText = s
            }
        }

        @JvmStatic
        fun applyLeftImage(itemView: ItemView, resId: Drawable) {
            itemView.leftImgResDrawable = resId
        }

        @JvmStatic
        fun applyRightText(itemView: ItemView, msg: String) {
            itemView.rightText = msg
        }
    }
}
