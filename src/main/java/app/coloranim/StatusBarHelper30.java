package app.coloranim;

import android.view.Window;

/** Edge-to-edge from API 30: whether the decor view fits the system windows. */
public final class StatusBarHelper30 {
    public static void setLightStatusBar(Window window, boolean fitsSystemWindows) {
        window.setDecorFitsSystemWindows(fitsSystemWindows);
    }
}
