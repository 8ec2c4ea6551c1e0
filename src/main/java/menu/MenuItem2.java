/*
 * Menu item model holding a resource id, position and content description, backed by a static
 * bitmap cache keyed by resource id. Several getters return fixed defaults, null or 0, rather than
 * stored state.
 */
package menu;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public final class MenuItem2 {
    /**
     * Shared by every instance, so items with the same resId get the same cached bitmap.
     */
    public static final HashMap<Integer, Bitmap> imageCache = new HashMap<>();
    public int resId;
    /**
     * Stored as given; no range is checked.
     */
    public int position;
    public String contentDescription;

    public Drawable getCircleBackground() {
        return null;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public int getHeight() {
        return 0;
    }

    public int getIconAlpha() {
        return 0;
    }

    public Bitmap getImage() {
        HashMap<Integer, Bitmap> cache = imageCache;
        // An empty cache returns null without a lookup; a resId with no entry also yields null.
        if (cache == null || cache.isEmpty()) {
            return null;
        }
        return cache.get(resId);
    }

    public int getPosition() {
        return position;
    }

    public int getResId() {
        return resId;
    }

    public String getText() {
        return null;
    }

    public int getWeight() {
        return 0;
    }

    public int getType() {
        return 0;
    }

    public int getWidth() {
        getType();
        return 0;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setIsHios(boolean b) {
        throw null;
    }

    public Typeface getTextTypeface() {
        return null;
    }

    public int getTextSize() {
        return 0;
    }

    public int getTextAppearance() {
        return 0;
    }

    public void setIconColorResForAlpha(int buttonColor) {
        throw null;
    }

    public Drawable getBackground() {
        return null;
    }

    public int getTitleColor() {
        return 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
