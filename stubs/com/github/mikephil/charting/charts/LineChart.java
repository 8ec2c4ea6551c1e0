// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (library not served):
// a plain view that keeps the lines, axes, legend and description it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {
    private final Legend legend = new Legend();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final XAxis xAxis = new XAxis();
    private Description description = new Description();
    private LineData data;
    private boolean drawBorders;
    private boolean touchEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public LineData getData() { return data; }
    public void setData(LineData data) { this.data = data; }

    /** The data changed: the ranges are read from it again (they are computed on each read here). */
    public void notifyDataSetChanged() { requestLayout(); }

    /**
     * Gives 0 without data; the library reads the data directly, so a chart with no data throws
     * there.
     */
    public float getYMax() { return data == null ? 0f : data.getYMax(); }
    public float getYMin() { return data == null ? 0f : data.getYMin(); }
    /**
     * Read from the data's largest x here, while the library returns the x-axis maximum.
     */
    public float getXChartMax() { return data == null ? 0f : data.getXMax(); }
}
