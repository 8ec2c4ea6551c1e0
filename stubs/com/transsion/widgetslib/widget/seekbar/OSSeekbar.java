// Stand-in for com.transsion.widgetslib.widget.seekbar.OSSeekbar (maker's OS widget library, not
// served): a plain horizontal progress bar whose animation state the app's animators set.
package com.transsion.widgetslib.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class OSSeekbar extends View {
    public float max = 100f;
    public float progress;
    public float thumbPosition;
    public float animFrom;
    public float animTo;
    public float animStartValue;
    public float startValue;
    public boolean decelerate;
    public float touchStartX;
    public float pendingTouchStart;
    /** Animated fraction of the track highlight, 0 to 1. */
    public float v;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OSSeekbar(Context context) {
        this(context, null);
    }

    public OSSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The progress value at x pixels along the track. */
    public float xToProgress(float x) {
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        if (track <= 0) {
            return 0f;
        }
        float fraction = (x - getPaddingLeft()) / track;
        return Math.max(0f, Math.min(1f, fraction)) * max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 4f);
        paint.setColor(0x33000000);
        canvas.drawLine(getPaddingLeft(), cy, getWidth() - getPaddingRight(), cy, paint);
        paint.setColor(0xFF2FC6F6);
        float end = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (max > 0 ? progress / max : 0f);
        canvas.drawLine(getPaddingLeft(), cy, end, cy, paint);
    }
}
