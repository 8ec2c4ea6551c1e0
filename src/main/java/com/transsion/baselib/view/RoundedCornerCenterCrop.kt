/*
 * Glide bitmap transformation that center-crops the source to the requested size, then clips it to
 * a rounded rectangle of radius pixels on a transparent background. The cropped bitmap is first
 * brought to an alpha-capable config: RGBA_F16 is kept, and anything else becomes ARGB_8888. It is
 * then drawn through a clamped shader into a pooled bitmap, and any temporary copy goes back to
 * the pool. Drawing happens under Glide's bitmap drawable lock.
 */
package com.transsion.baselib.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.Keep
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.util.Preconditions
import java.security.MessageDigest
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

@Keep
class RoundedCornerCenterCrop @JvmOverloads constructor(
    val radius: Int = 0
) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // The default radius of 0 fails this check with IllegalArgumentException, so callers must
        // pass a positive radius.
        Preconditions.checkArgument(radius > 0, "roundingRadius must be greater than 0.")
        val config = alphaSafeConfig(bitmap)
        val newBitmap = alphaSafeBitmap(pool, bitmap)
        val result = pool.get(newBitmap.width, newBitmap.height, config)
        // Pooled bitmaps may come back without the alpha flag. Setting it keeps the corners
        // outside the rounded rectangle transparent.
        result.setHasAlpha(true)
        val shader = BitmapShader(newBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = shader
        // The rectangle covers the whole output. For example, a 200x100 result with radius 20 gets
        // 20 px arcs in each corner and square edges elsewhere.
        val rectF = RectF(0f, 0f, result.width.toFloat(), result.height.toFloat())
        val lock = TransformationUtils.getBitmapDrawableLock()
        lock.lock()
        try {
            val canvas = Canvas(result)
            // The result is cleared first because a pooled bitmap may still hold pixels from
            // earlier use.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
            // Detaches the canvas from the result before the result is returned.
            canvas.setBitmap(null)
        } finally {
            lock.unlock()
        }
        // Only the copy made by alphaSafeBitmap is released. When no copy was needed, newBitmap is
        // bitmap and nothing is put back here.
        if (newBitmap != bitmap) {
            pool.put(newBitmap)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }

    /** Glide's alpha-safe config: F16 stays F16, everything else becomes ARGB_8888. */
    private fun alphaSafeConfig(bitmap: Bitmap): Bitmap.Config =
        if (bitmap.config == Bitmap.Config.RGBA_F16) Bitmap.Config.RGBA_F16 else Bitmap.Config.ARGB_8888

    /** The bitmap itself when its config is alpha-safe, else a copy in the alpha-safe config. */
    private fun alphaSafeBitmap(pool: BitmapPool, bitmap: Bitmap): Bitmap {
        val safeConfig = alphaSafeConfig(bitmap)
        if (safeConfig == bitmap.config) return bitmap
        // For example, an RGB_565 crop of 300x300 yields a 300x300 ARGB_8888 copy with the same
        // pixels.
        val copy = pool.get(bitmap.width, bitmap.height, safeConfig)
        Canvas(copy).drawBitmap(bitmap, 0f, 0f, null)
        return copy
    }
}
