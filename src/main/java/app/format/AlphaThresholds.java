/*
 * Decides whether a color counts as visible: it must be nonzero and its luminance must be above
 * one half.
 */
package app.format;

import graphics.ColorHelper;

public final class AlphaThresholds {
    public static boolean isAlphaVisible(int input) {
        return input != 0 && ColorHelper.luminance(input) > 0.5d;
    }
}
