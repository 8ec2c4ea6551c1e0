/*
 * Overwrites an activity's display metrics with the system density and dpi. The font scale is read
 * as a ratio before the overwrite and reapplied after it; for example, scaledDensity 3.3 over
 * density 3 keeps 1.1, so text keeps the user's size.
 */
package view.animation;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Keeps the activity's density equal to the system density (font scale kept). */
public final class DensityHelper {
    public static void setCustomDensity(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float fontScale = metrics.scaledDensity / metrics.density;
        metrics.density = system.density;
        metrics.densityDpi = system.densityDpi;
        metrics.scaledDensity = system.density * fontScale;
    }
}
