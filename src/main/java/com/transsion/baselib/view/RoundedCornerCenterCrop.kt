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
import e4.e_2
import e4.t_2
import hi.b_2
import java.security.MessageDigest
import y3.c_2

@Keep
class RoundedCornerCenterCrop @JvmOverloads constructor(
    val radius: Int = 0
) : e_2() {

    override fun transform(
        pool: c_2,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val bitmap = t_2.b(pool, toTransform, outWidth, outHeight)
        b_2.q("roundingRadius must be greater than 0.", radius > 0)
        val config = t_2.e(bitmap)
        val newBitmap = t_2.d(bitmap, pool)
        val result = pool.e(newBitmap.width, newBitmap.height, config)
        // Alpha is required so the corners outside the rounded rect stay transparent.
        result.setHasAlpha(true)
        val shader = BitmapShader(newBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = shader
        val rectF = RectF(0f, 0f, result.width.toFloat(), result.height.toFloat())
        val lock = t_2.d
        lock.lock()
        try {
            val canvas = Canvas(result)
            // result may hold earlier pixels, and clearing leaves everything outside the rounded
            // rect transparent.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // For example, radius 16 on a 100x100 result cuts each corner with a 16px arc.
            canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
            canvas.setBitmap(null)
        } finally {
            lock.unlock()
        }
        // newBitmap goes to pool.d only when it is a separate copy, so bitmap is never passed
        // there.
        if (newBitmap != bitmap) {
            pool.d(newBitmap)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }
}
