/*
 * Measures the exercise plan view's parts once, after its first layout pass. It copies each
 * section's height into fields on the fragment and then hides the footer and record card. Only
 * after that does it invoke the callback.
 */
package com.transsion.module.health.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import databinding.ExercisePlanViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ExercisePlanMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ExercisePlanViewHolder binding;
    public final ExercisePlanFragment fragment;
    public final Function0<Unit> callback;

    public ExercisePlanMeasureListener(ExercisePlanViewHolder binding, ExercisePlanFragment fragment, Function0<Unit> callback) {
        this.binding = binding;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        ExercisePlanViewHolder $exercisePlanView = binding;

        // Unregisters itself so the heights are captured only on the first layout pass, while the
        // footer and record card are still visible.
        $exercisePlanView.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Record the measured heights before the footer and record card are hidden.
        fragment.mPlanningOffset = $exercisePlanView.headerLayout.layoutRoot.getHeight();
        // The stored values are not paired with their names. mBaseHeight holds the future-plan
        // view's height, mHeaderHeight holds the report view's height, and mFuturePlanHeight holds
        // the weight layout's height.
        fragment.mPlanFinishedHeight = $exercisePlanView.planLayout.layoutRoot.getHeight();
        fragment.mBaseHeight = $exercisePlanView.futurePlanView.getHeight();
        fragment.mHeaderHeight = $exercisePlanView.reportView.getHeight();
        fragment.mFuturePlanHeight = $exercisePlanView.weightLayout.layoutRoot.getHeight();
        // The record card and footer must be measured here, because once they are set to GONE
        // below they take no space.
        fragment.mRecordWeightHeight = ((CardView) $exercisePlanView.recordCard.contentRoot).getHeight();
        fragment.mDefaultHeight = ((LinearLayout) $exercisePlanView.footerLayout.contentRoot).getHeight();

        ((LinearLayout) $exercisePlanView.footerLayout.contentRoot).setVisibility(View.GONE);
        ((CardView) $exercisePlanView.recordCard.contentRoot).setVisibility(View.GONE);

        // The callback runs after every height is stored and both views are hidden, so it can use
        // those fields.
        callback.invoke();
    }
}
