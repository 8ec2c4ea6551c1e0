package com.transsion.common.db.entity;

import androidx.annotation.Keep;

import ta.b_2;

/**
 * Keep stops code shrinking from renaming or removing this class and its members.
 */
@Keep
public final class ExtraSportEntity {
    @b_2("mDuration")
    private int duration;
    @b_2("mCalories")
    private int calories;

    @b_2("mStartTime")
    private long startTime;
    /**
     * This is the only field without a b_2 annotation, unlike its neighbours.
     */
    private long endTime;
    @b_2("type")
    private int type;


    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getCalories() {
        return calories;
    }

    public final void setCalories(int calories) {
        this.calories = calories;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }


}
