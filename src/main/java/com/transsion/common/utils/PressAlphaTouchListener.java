/*
 * Dims a touched view to 20% opacity on ACTION_DOWN and restores full opacity on ACTION_UP or
 * ACTION_CANCEL. Every branch returns false, which leaves the event for the view's other handlers.
 */
package com.transsion.common.utils;

import android.view.MotionEvent;
import android.view.View;

public final class PressAlphaTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            view.setAlpha(0.2f);
            return false;
        } else if (motionEvent.getAction() != 1 && motionEvent.getAction() != 3) {
            return false;
        } else {
            view.setAlpha(1.0f);
            return false;
        }
    }
}
