package com.transsion.module.sport.view

import androidx.viewpager2.widget.ViewPager2
import app.util.AnalyticsHelper

/** Reports which page of the record detail (0 tracker, 1 chart) the user turned to. */
class RunningDetailPageCallback(private val activity: SportRunningDetailActivity) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        AnalyticsHelper.trackEvent(
            "run_details_tab_show",
            "type",
            AnalyticsHelper.sportTypeToString(activity.mSportRunDetailViewModel.getMotionType()),
            "tab",
            if (position == 0) "tracker" else "chart"
        )
    }
}
