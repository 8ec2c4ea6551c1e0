// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.IFillFormatter (library not
// served): where the filled area under a line ends.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {
    float getFillLinePosition(ILineDataSet dataSet, Object dataProvider);
}
