/*
 * An abstract pair of setters with two implementations over a Window. Api30Impl sets the light
 * status bar and navigation bar appearance through the insets controller. PreApi30Impl toggles the
 * matching system UI visibility flags on the decor view.
 */
package app.coloranim;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/** Light or dark system bar icons, through the insets controller (API 30+) or the UI flags. */
public abstract class WindowInsetsControllerHelper {
    public abstract void setAppearanceLightStatusBars(boolean light);

    public abstract void setAppearanceLightNavigationBars(boolean light);

    public static final class Api30Impl extends WindowInsetsControllerHelper {
        private final Window window;

        public Api30Impl(Window window) {
            this.window = window;
        }

        @Override
        public void setAppearanceLightStatusBars(boolean light) {
            int mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            // The mask limits the change to this one appearance bit: passing the mask as the value
            // sets it, passing 0 clears it, and other appearance bits stay as they are.
            window.getInsetsController().setSystemBarsAppearance(light ? mask : 0, mask);
        }

        @Override
        public void setAppearanceLightNavigationBars(boolean light) {
            int mask = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
            window.getInsetsController().setSystemBarsAppearance(light ? mask : 0, mask);
        }
    }

    public static final class PreApi30Impl extends WindowInsetsControllerHelper {
        private final Window window;

        public PreApi30Impl(Window window) {
            this.window = window;
        }

        /**
         * Reads the current flags first so that only the one bit changes: on ORs it in, and off
         * clears it with ~flag.
         */
        private void setFlag(int flag, boolean on) {
            View decorView = window.getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(on ? visibility | flag : visibility & ~flag);
        }

        @Override
        public void setAppearanceLightStatusBars(boolean light) {
            // The flag is what makes the status bar icons dark on a light bar.
            setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
        }

        @Override
        public void setAppearanceLightNavigationBars(boolean light) {
            setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        }
    }
}
