/*
 * Maps animation progress through a cubic Bézier curve from (0,0) to (1,1) shaped by two control
 * points. getInterpolation first solves the x polynomial for the curve parameter that matches the
 * input, using Newton iteration, then evaluates the y polynomial at that parameter.
 */
package com.transsion.common.utils;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public final class CubicBezierInterpolator implements Interpolator {

    public final PointF endPoint;
    public final PointF controlPoint2;
    /**
     * Polynomial coefficients A, B and C, rewritten on every getInterpolation call.
     */
    public final PointF coefficientC = new PointF();
    public final PointF coefficientB = new PointF();
    public final PointF coefficientA = new PointF();

    public CubicBezierInterpolator(float cpx1, float cpy1, float cpx2, float cpy2) {
        final PointF controlPoint1 = new PointF(cpx1, cpy1);
        final PointF controlPoint2 = new PointF(cpx2, cpy2);
        float startX = controlPoint1.x;
        // Only x is checked; y may leave [0, 1], which lets the output overshoot.
        if (startX < 0 || startX > 1) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        }
        float endX = controlPoint2.x;
        if (endX < 0 || endX > 1) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        }
        this.endPoint = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public float getInterpolation(float t) {
        // The parameter s starts at t, and the loop below refines it for at most 13 steps.
        float beginGradient = t;
        // Newton-Raphson iterations to find the curve parameter for x = t
        for (int i = 1; i < 14; i++) {
            coefficientA.x = 3.0f * endPoint.x;
            coefficientB.x = 3.0f * (controlPoint2.x - endPoint.x) - coefficientA.x;
            coefficientC.x = 1.0f - coefficientA.x - coefficientB.x;
            float xEstimate = ((coefficientC.x * beginGradient + coefficientB.x) * beginGradient + coefficientA.x) * beginGradient - t;
            // Stops once x(s) is within 0.001 of t. With control points (0,0) and (1,1), A=0, B=3
            // and C=-2, so x(0.5)=0.5, the loop exits at once, and y also gives 0.5.
            if (Math.abs(xEstimate) < 0.001) {
                break;
            }
            // Newton step: the error divided by the derivative A + s(2B + 3Cs).
            beginGradient -= xEstimate / (coefficientA.x + beginGradient * (2.0f * coefficientB.x + 3.0f * coefficientC.x * beginGradient));
        }
        coefficientA.y = 3.0f * endPoint.y;
        coefficientB.y = 3.0f * (controlPoint2.y - endPoint.y) - coefficientA.y;
        coefficientC.y = 1.0f - coefficientA.y - coefficientB.y;
        return ((coefficientC.y * beginGradient + coefficientB.y) * beginGradient + coefficientA.y) * beginGradient;
    }
}
