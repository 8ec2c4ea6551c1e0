/*
 * Wraps single platform calls in static helpers.
 */
package com.transsion.module.health.viewmodel;

import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class CompatHelper {

    public static TypefaceSpan createTypefaceSpan(Typeface fontTypeface) {
        return new TypefaceSpan(fontTypeface);
    }

    /**
     * Sets the semantic action type on a notification action builder.
     */
    public static void applySemanticAction(android.app.Notification.Action.Builder builder, int semType) {
        builder.setSemanticAction(semType);
    }

    /**
     * Makes the decoder allocate bitmaps in ordinary memory rather than hardware memory, so their
     * pixels can be read by the CPU.
     */
    public static void applyAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
