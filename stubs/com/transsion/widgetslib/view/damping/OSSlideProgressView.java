// Stand-in for the OS widget library's pull progress view of the damping layout's header
// (com.transsion.widgetslib, not served): a plain view that keeps how far the header is pulled
// (0..1) and draws that part of a ring.
package com.transsion.widgetslib.view.damping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class OSSlideProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public OSSlideProgressView(Context context) {
        this(context, null);
    }

    public OSSlideProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFF808080);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(2f, 2f, getWidth() - 2f, getHeight() - 2f, -90f, 360f * progress, false, paint);
    }
}
