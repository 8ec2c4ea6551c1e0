package app.log;

import android.content.Context;
import android.util.TypedValue;

/** Theme look-ups of the account screens. */
public final class AppLogger {
    /** The colour the theme of the context gives the attribute, or the default when none. */
    public static int resolveColorAttr(int attr, int defaultColor, Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) {
                return context.getColor(value.resourceId);
            }
            return value.data;
        }
        return defaultColor;
    }
}
