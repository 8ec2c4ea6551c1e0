/*
 * Checks that QrCodeUtil.createQrBitmap encodes a link that ZXing's QRCodeReader decodes back
 * unchanged, and that an empty text gives no bitmap at all.
 */
package unnamed

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QrCodeUtilTest {

    @Test
    fun shareCardQrCodeReadsBackAsTheLink() {
        val bitmap = QrCodeUtil.createQrBitmap("https://api.health.example/app")!!
        // Scale up and add a quiet zone so the reader finds the code.
        val scale = 4
        // Each source pixel becomes a 4×4 block, with 8 source pixels (32 pixels) of margin on
        // every side: a 25-pixel-wide bitmap gives 25·4 + 64 = 164.
        val size = bitmap.width * scale + 16 * scale
        // -0x1 is 0xFFFFFFFF, opaque white in ARGB, so the margin reads as light.
        val pixels = IntArray(size * size) { -0x1 }
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            val color = bitmap.getPixel(x, y)
            for (dy in 0 until scale) for (dx in 0 until scale) {
                // Row 8·scale + y·scale + dy and column 8·scale + x·scale + dx, flattened
                // row-major into the size-wide array.
                pixels[(8 * scale + y * scale + dy) * size + 8 * scale + x * scale + dx] = color
            }
        }
        val source = RGBLuminanceSource(size, size, pixels)
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        assertEquals("https://api.health.example/app", text)
        assertNull(QrCodeUtil.createQrBitmap(""))
    }
}
