// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.ChartAnimator (library not
// served): nothing is animated, so it holds nothing.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
