// Stand-in for com.transsion.widgetslib.view.OSLoadingView (maker's OS widget library, not served):
// a plain view drawing a pulsing dot with the animated alpha and scale.
package com.transsion.widgetslib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class OSLoadingView extends View {
    public float loadingAlpha = 1f;
    public float loadingScale = 1f;
    public boolean mVisibilityChangedReStartAnim;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OSLoadingView(Context context) {
        this(context, null);
    }

    public OSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF808080);
    }

    /** Whether the loading animation runs (a refresh header stops it when the refresh is done). */
    public boolean isRunning = true;

    public void stop() {
        isRunning = false;
        invalidate();
    }

    /** Restart the animation whenever the view becomes visible again. */
    public void setMVisibilityChangedReStartAnim(boolean restart) {
        mVisibilityChangedReStartAnim = restart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, loadingAlpha))));
        float radius = Math.min(getWidth(), getHeight()) / 4f * loadingScale;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
