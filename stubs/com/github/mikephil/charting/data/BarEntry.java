// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarEntry (library not served):
// one bar of a bar chart, at x with height y and an optional attached object.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
