/*
 * A view that draws a horizontal bar split into coloured segments, clipped to a rounded rectangle.
 * Each block gets a width in proportion to its dataValue out of the sum of all values. The picture
 * is prerendered into an ARGB bitmap. onMeasure builds that bitmap when the size changes,
 * setBlockList redraws into the existing bitmap and requests a redraw, and onDraw only copies the
 * bitmap to the screen. A list set before the first measure is only stored, and onMeasure renders
 * it once the size is known.
 */
package com.sybenex.widgetlib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import model.Block

class LinearDistributionView : View {

    /**
     * One paint is shared by every drawing pass and its xfermode is switched between passes, so
     * each pass sets the mode it needs before drawing.
     */
    private val mPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }


    private var cachedBitmap: Bitmap? = null
    // 内部数据
    var mBlockList: List<Block>? = null
    /**
     * Holds the sum of dataValue over the last list given to setBlockList and is the divisor for
     * every segment width.
     */
    var mTotal = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    override fun onDraw(canvas: Canvas?) {
        cachedBitmap?.let {
            // Rendering leaves SRC_IN on the shared paint. Copying the bitmap with that mode would
            // keep only the pixels where the screen canvas already has content.
            mPaint.xfermode = null
            canvas?.drawBitmap(it, 0f, 0f, mPaint)
        }
        super.onDraw(canvas)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // For EXACTLY and AT_MOST specs this takes the spec size, and for UNSPECIFIED it takes the
        // suggested minimum.
        var width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        var height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)

        setMeasuredDimension(width, height)
        // The bitmap is rebuilt whenever the measured size changes, and skipped at a zero size.
        if (width > 0 && height > 0 &&
            (cachedBitmap?.width != width || cachedBitmap?.height != height)) {
            // create  cached
            val tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val tempCanvas = Canvas(tempBitmap)
            // With no list yet, the transparent bitmap is still cached, and a later setBlockList
            // paints into it.
            mBlockList?.apply {
                // draw round rect
                mPaint.xfermode = null
                tempCanvas.drawRoundRect(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    12f,
                    12f,
                    mPaint
                )
                // draw color region
                var left = 0f
                // With SRC_IN each rectangle keeps only the pixels covered by the rounded
                // rectangle, so the corners stay transparent. Only the rounded rectangle's
                // coverage matters, not its colour.
                val mode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                mPaint.xfermode = mode
                forEach {
                    // The float left operand keeps the division fractional. For example, with
                    // width 300 and values 1 and 2 the total is 3, so the first segment ends at
                    // 100 and the second at 300.
                    val right = left + width.toFloat() * it.dataValue / mTotal
                    mPaint.color = it.color
                    tempCanvas.drawRect(left, 0f, right, height.toFloat(), mPaint)
                    left = right
                }
            }
            // The list is kept so the bitmap can be redrawn when the size changes.
            cachedBitmap = tempBitmap
        }
    }

    /**
     * 设置Block数据
     */
    fun setBlockList(blockList: List<Block>) {

        // An empty list returns at once, keeping the previous data, total and bitmap.
        if (blockList.isEmpty()) return
        // calculate total data
        mTotal = 0
        for (it in blockList)
            mTotal += it.dataValue
        mBlockList = blockList
        if (cachedBitmap != null){
            cachedBitmap?.let {
                val tempCanvas = Canvas(it)
                // draw round rect
                mPaint.xfermode = null
                // The view's current width and height match the bitmap, because onMeasure sized it
                // from the measured dimensions.
                tempCanvas.drawRoundRect(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    12f,
                    12f,
                    mPaint
                )
                // draw color region
                var left = 0f
                val mode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                mPaint.xfermode = mode
                blockList.forEach {
                    val right = left + width.toFloat() * it.dataValue / mTotal
                    mPaint.color = it.color
                    tempCanvas.drawRect(left, 0f, right, height.toFloat(), mPaint)
                    left = right
                }
                // postInvalidate schedules onDraw and may be called from a thread other than the
                // UI thread.
                postInvalidate()
            }
        }else{
            // With no bitmap yet, rendering waits for onMeasure, which draws from the stored list.
            mBlockList = blockList
        }
    }
}
