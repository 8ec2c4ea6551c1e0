/*
 * Keeps the address form scrolled to its bottom while a blank spacer view is visible. On each
 * layout pass it schedules a scroll and a focus clear.
 */
package app.binding;

import android.view.ViewTreeObserver;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.EditAddressActivity;

public final class KeyboardHideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final EditAddressActivity activity;

    public KeyboardHideLayoutListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // 0 is View.VISIBLE. Because this listener fires on every global layout, the scroll
        // repeats for as long as the spacer stays visible.
        if (this.activity.findViewById(R.id.blankL).getVisibility() == 0) {
            // Posting defers the scroll until after the current layout pass, when the scroll
            // view's content size is final.
            this.activity.scrollView.post(new Runnable() {
                @Override
                public final void run() {
                    // 130 is View.FOCUS_DOWN
                    activity.scrollView.fullScroll(130);
                    activity.scrollView.clearFocus();
                }
            });
        }
    }

}
