// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet (library not served):
// the bars of one set, their fills and highlight settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Fill;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private List<Fill> fills = new ArrayList<>();
    private boolean drawValues = true;
    private int highLightAlpha = 120;
    private int highLightColor = 0xFF000000;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<BarEntry> getValues() { return entries; }
    public int getEntryCount() { return entries.size(); }
    public String getLabel() { return label; }

    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public int getEntryIndex(Entry e) {
        return entries.indexOf(e);
    }

    /** The entry at x (the first one whose x matches), or null. */
    public BarEntry getEntryForXValue(float x, float closestToY) {
        // Only an exact x match is returned and closestToY is ignored; the library searches for
        // and returns the closest entry.
        for (BarEntry e : entries) {
            if (e.getX() == x) return e;
        }
        return null;
    }

    public List<Fill> getFills() { return fills; }
    public void setFills(List<Fill> fills) { this.fills = fills; }
    public Fill getFill(int index) { return fills.isEmpty() ? null : fills.get(index % fills.size()); }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public int getHighLightAlpha() { return highLightAlpha; }
    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }
    public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }
}
