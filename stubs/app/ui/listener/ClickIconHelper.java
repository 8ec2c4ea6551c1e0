// Stand-in for the widget library's (widgetslib, not served) clickable-icon helper, whose merged
// click and fade lambdas are ActionClickListener kind 0 and SeekbarAnimatorUpdateListener kind 0.
// Called members only.
package app.ui.listener;

import android.view.View;

public class ClickIconHelper {
    /** The icon the fade animates. */
    public View iconView;

    /** The icon's click: the stand-in has no action of its own. */
    public void handleClick() {
    }
}
