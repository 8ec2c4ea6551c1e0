/*
 * Turns Base64 text into a Bitmap, and declares the callback that BitmapSaveTask uses to report a
 * saved file path.
 */
package app.format;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public final class BitmapDecoder {

    /**
     * 结果回调
     **/
    public interface ResultCallback {
        void onFileSaved(String str);
    }

    public static Bitmap decodeBase64Bitmap(String str) {
        // Null or empty input returns null. Text that decodes to non-image bytes also yields null
        // from decodeByteArray.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] decode = Base64.decode(str, 0);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }
}
