/*
 * Turns a blood-oxygen chart axis value into a date label taken from the activity's view model.
 */
package com.transsion.module.health.view.activity;

import java.util.ArrayList;

public final class BloodOxygenAxisFormatter extends chart.AxisFormatter {

    public final BloodOxygenDataActivity activity;

    public BloodOxygenAxisFormatter(BloodOxygenDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String formatLabel(float value) {
        int defaultFlag = BloodOxygenDataActivity.DEFAULT_FLAG;

        ArrayList labels = activity.getViewModel().getDateLabels();
        // The cast truncates toward zero: 2.7 gives index 2, and -0.5 gives 0.
        int index = (int) value;
        // An index outside the list, or an empty list, gives an empty label.
        return index >= 0 && index <= labels.size() - 1 ? (String) labels.get(index) : "";
    }
}
