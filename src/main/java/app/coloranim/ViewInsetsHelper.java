package app.coloranim;

import android.view.View;

/** Sets the window insets listener of a view. */
public final class ViewInsetsHelper {
    public static void setApplyInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
