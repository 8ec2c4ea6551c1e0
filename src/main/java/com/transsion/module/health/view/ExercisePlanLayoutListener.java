/*
 * Runs once after the exercise plan view has been laid out. It stores the header's measured height
 * as the fragment's planning offset, refreshes the week-plan list and animates the layout from its
 * last height to that offset.
 */
package com.transsion.module.health.view;

import android.view.ViewTreeObserver;

import databinding.ExercisePlanViewHolder;

public final class ExercisePlanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ExercisePlanViewHolder binding;
    public final ExercisePlanFragment fragment;

    public ExercisePlanLayoutListener(ExercisePlanViewHolder binding, ExercisePlanFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        ExercisePlanViewHolder $exercisePlanView = binding;

        // A global layout listener fires on every layout pass, so it unregisters itself first and
        // does its work only once.
        $exercisePlanView.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Read here because the header's height is only known after layout.
        fragment.mPlanningOffset = $exercisePlanView.headerLayout.layoutRoot.getHeight();

        fragment.getPlanOfWeekAdapter().notifyDataSetChanged();
        // Animates from the previous end height to the header height just measured; the string is
        // passed along as a label.
        fragment.animateLayoutHeight(fragment.lastEndHeight, fragment.mPlanningOffset, "exchangeLayout-PlanState.SECOND_CREATE_PLAN");
    }
}
