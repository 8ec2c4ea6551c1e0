package common;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets one click through per 500 ms. */
public abstract class ClickListenerBase implements View.OnClickListener {
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < 500) {
            return;
        }
        lastClick = now;
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
    }
}
