// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase (library not
// served): keeps the axis settings given (range, labels, grid, colours, formatter); draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /**
     * Grid and axis lines default to 0xFF808080 here, slightly unlike the library's Color.GRAY
     * (0xFF888888).
     */
    private int gridColor = 0xFF808080;
    private int axisLineColor = 0xFF808080;
    private float granularity = 1f;
    private boolean granularityEnabled;
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float mAxisRange;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLimitLinesBehindData;
    private boolean centerAxisLabels;
    private float[] gridDash;
    private ValueFormatter valueFormatter;

    private float gridLineWidth = 1f;
    public float getGridLineWidth() { return gridLineWidth; }
    /**
     * Stored as given; the library converts the width from dp to pixels.
     */
    public void setGridLineWidth(float width) { gridLineWidth = width; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; granularityEnabled = true; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public float getAxisMinimum() { return mAxisMinimum; }
    /**
     * Only stores the minimum and range; the library also marks the minimum as custom so automatic
     * scaling stops overriding it.
     */
    public void setAxisMinimum(float min) { mAxisMinimum = min; mAxisRange = Math.abs(mAxisMaximum - min); }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; mAxisRange = Math.abs(max - mAxisMinimum); }
    /**
     * The count is kept as given, while the library clamps it into 2..25.
     */
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public boolean isForceLabelsEnabled() { return forceLabels; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawLimitLinesBehindData(boolean enabled) { drawLimitLinesBehindData = enabled; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { gridDash = new float[]{lineLength, spaceLength, phase}; }
    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }
    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }
    /**
     * Null until set, whereas the library supplies a default formatter.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
