// Stand-in for the OS widget library's header card of the damping layout (com.transsion.widgetslib,
// not served): a card over the content's top that the pull can reveal; isCardShowing says whether it
// is up.
package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OSHeaderCard extends FrameLayout {
    public boolean isCardShowing;

    public OSHeaderCard(Context context) {
        super(context);
    }

    public OSHeaderCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
