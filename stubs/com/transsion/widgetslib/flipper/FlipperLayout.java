// Stand-in for com.transsion.widgetslib.flipper.FlipperLayout (maker's OS widget library, not
// served): a plain frame; its flip animation is not reproduced.
package com.transsion.widgetslib.flipper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlipperLayout extends FrameLayout {
    public FlipperLayout(Context context) {
        super(context);
    }

    public FlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
