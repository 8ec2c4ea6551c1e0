package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Small shared helpers of the app. */
public final class CommonUtils2 {
    /** Converts dp to pixels with the system display density, rounded. */
    public static int dipToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The display metrics of the whole screen. */
    public static DisplayMetrics getRealDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** The fix moved to GCJ-02 when toGcj02 is true; otherwise the fix itself. */
    public static android.location.Location convertLocation(android.location.Location location, boolean toGcj02) {
        return LocationConvertKt.convertLocation(location, toGcj02);
    }
}
