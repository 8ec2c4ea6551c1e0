package com.transsion.common.db.entity;

import androidx.annotation.Keep;

/** One day of a whole plan: the day (ms), its sport time goal and whether it was reached. */
@Keep
public final class DailyPlanEntity {
    private long date;
    private int timeGoal;
    private boolean complete;

    public DailyPlanEntity(long date, int timeGoal, boolean complete) {
        this.date = date;
        this.timeGoal = timeGoal;
        this.complete = complete;
    }

    public long getDate() {
        return date;
    }

    public int getTimeGoal() {
        return timeGoal;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
