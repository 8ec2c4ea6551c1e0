// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (library not
// served): only whether it is shown is kept.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
