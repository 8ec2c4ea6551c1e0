/*
 * Sets or clears the stable, hide-navigation and fullscreen layout flags on the decor view.
 * Fitting system windows clears them; otherwise they are set.
 */
package app.coloranim;

import android.view.View;
import android.view.Window;

/** Edge-to-edge below API 30, through the system UI visibility flags. */
public final class LegacyStatusBarHelper {
    public static void setLightStatusBar(Window window, boolean fitsSystemWindows) {
        View decorView = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int visibility = decorView.getSystemUiVisibility();
        // Only these three bits change; the other visibility flags keep their values.
        decorView.setSystemUiVisibility(fitsSystemWindows ? visibility & ~flags : visibility | flags);
    }
}
