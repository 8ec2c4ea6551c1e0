// Stand-in for the widget library's (widgetslib, not served) password eye-icon helper, whose merged
// click lambda is DispatchClickListener kind 0. Called members only.
package app.ui.listener;

import android.widget.EditText;

public class PasswordIconHelper {
    /** The password field the eye icon toggles; null: the click does nothing. */
    public EditText editText;

    /** Redraws the eye icon after the toggle (no icon in the stand-in). */
    public void refreshIcon() {
    }
}
