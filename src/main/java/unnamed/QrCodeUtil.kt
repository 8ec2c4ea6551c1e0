/*
 * Encodes a string as a QR code with ZXing and paints one pixel per module into an ARGB_8888
 * Bitmap. Null or empty input returns null, and so does any WriterException raised while encoding.
 */
package unnamed

import android.graphics.Bitmap
import android.text.TextUtils

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException

import com.google.zxing.qrcode.QRCodeWriter

import java.util.Hashtable

object QrCodeUtil {

    /**
     * 根据内容创建二维码bitmap
     */
    fun createQrBitmap(key: String?): Bitmap? {
        if (!TextUtils.isEmpty(key)) {
            try {
                //配置参数
                val hashtable = Hashtable<EncodeHintType,String>()
                if (!TextUtils.isEmpty("UTF-8")) {
                    // The UTF-8 hint lets non-ASCII text be encoded. Level L gives the least
                    // redundancy and the smallest code, and margin 0 leaves no quiet zone.
                    hashtable[EncodeHintType.CHARACTER_SET] = "UTF-8"
                }
                //容错级别
                if (!TextUtils.isEmpty("L")) {
                    hashtable[EncodeHintType.ERROR_CORRECTION] = "L"
                }
                //设置空白边距的宽度
                if (!TextUtils.isEmpty("0")) {
                    hashtable[EncodeHintType.MARGIN] = "0"
                }
                //2.将配置参数传入编码方法,生成二维码矩阵
                val matrix = QRCodeWriter().encode(key, BarcodeFormat.QR_CODE, 0, 0, hashtable)

                // A requested size of 0 by 0 makes the writer return its minimum matrix of one
                // cell per module. With no margin, a version-1 code is 21 by 21.
                val width = matrix.width
                val height = matrix.height
                val pixels = IntArray(width * height)
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        if (matrix.get(x, y)) {
                            // The matrix is stored row-major at y * width + x. Set modules become
                            // opaque black (0xFF000000) and unset modules opaque white
                            // (0xFFFFFFFF).
                            pixels[y * width + x] = -0x1000000
                        } else {
                            pixels[y * width + x] = -0x1
                        }
                    }
                }


                //3.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                // The stride equals width because the array holds the rows packed back to back.
                bitmap.setPixels(pixels,0,width,0,0,width,height)

                return bitmap
            } catch (e: WriterException) {
                // The failure is only printed, and the function then falls through to return null.
                e.printStackTrace()
            }
        }
        return null
    }

}
