package view.animation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Picks the style of the OS variant (HiOS by default, XOS, itel OS) and answers layout questions. */
public final class ResourceStrings {
    /** Whether the device is a tablet, as the OS variant reports it. */
    public static boolean isTablet = false;

    /** The style for the running OS variant; this build has no variant marker, so the default one. */
    public static int selectStyle(int hiosStyle, int xosStyle, int itelStyle) {
        return hiosStyle;
    }

    public static void applyThemeStyles(Activity activity, int hiosStyle, int xosStyle, int itelStyle) {
        activity.setTheme(selectStyle(hiosStyle, xosStyle, itelStyle));
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
