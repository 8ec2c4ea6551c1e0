package graphics;

import androidx.core.graphics.ColorUtils;

/** Colour maths. */
public final class ColorHelper {
    /** Relative luminance of the colour, 0 (black) to 1 (white). */
    public static double luminance(int color) {
        return ColorUtils.calculateLuminance(color);
    }
}
