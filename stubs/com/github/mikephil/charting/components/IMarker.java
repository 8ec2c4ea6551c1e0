// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.IMarker (library not
// served): the view shown over a highlighted value.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {
    void refreshContent(Entry e, Highlight highlight);
}
