// Stand-in for com.transsion.widgetslib.widget.OSMaskImageView (maker's OS widget library, not
// served): an image view clipped to mPath.
package com.transsion.widgetslib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class OSMaskImageView extends AppCompatImageView {
    public final Path mPath = new Path();
    public final RectF mRectF = new RectF();

    public OSMaskImageView(Context context) {
        this(context, null);
    }

    public OSMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectF.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mPath.isEmpty()) {
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }
}
