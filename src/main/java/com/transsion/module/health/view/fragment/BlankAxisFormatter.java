/*
 * Gives an empty label for every axis value, so the axis shows no labels.
 */
package com.transsion.module.health.view.fragment;

public final class BlankAxisFormatter extends chart.AxisFormatter {

    @Override
    public final String formatLabel(float value) {
        return "";
    }
}
