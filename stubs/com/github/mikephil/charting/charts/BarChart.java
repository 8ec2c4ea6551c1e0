// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (library not served):
// a plain view that keeps the data, axes, renderer and marker it is given and draws nothing more.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Legend legend = new Legend();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    /**
     * The description text starts empty here, while the library's default description shows
     * "Description Label".
     */
    private Description description = new Description();
    /**
     * Null until setRenderer is called, unlike the library chart, which creates its own
     * BarChartRenderer when built.
     */
    private BarChartRenderer renderer;
    private IMarker marker;
    private BarData data;
    private String noDataText = "";
    /**
     * Drag starts off in this stub, while the library enables dragging by default.
     */
    private boolean dragEnabled;
    private boolean scaleEnabled = true;
    private boolean autoScaleMinMax;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(Description description) { this.description = description; }
    public Description getDescription() { return description; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public boolean isScaleEnabled() { return scaleEnabled; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { autoScaleMinMax = enabled; }
    public void setRenderer(BarChartRenderer renderer) { this.renderer = renderer; }
    public BarChartRenderer getRenderer() { return renderer; }
    public ChartAnimator getAnimator() { return animator; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public Legend getLegend() { return legend; }
    public void setNoDataText(String text) { noDataText = text; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public XAxis getXAxis() { return xAxis; }
    public void setMarker(IMarker marker) { this.marker = marker; }
    public IMarker getMarker() { return marker; }
    /**
     * Only stores the data; the library also recomputes the chart's ranges and redraws.
     */
    public void setData(BarData data) { this.data = data; }
    public BarData getData() { return data; }
    public BarData getBarData() { return data; }
}
