// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Fill (library not served): how
// a bar is filled, here a drawable.
package com.github.mikephil.charting.utils;

import android.graphics.drawable.Drawable;

public class Fill {
    private final Drawable drawable;

    public Fill(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
