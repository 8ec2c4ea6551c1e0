package app.color;

/** Colour helpers. */
public final class ColorUtils {
    /** The colour with its alpha replaced by the given 0..255 value. */
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
