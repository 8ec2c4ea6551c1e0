/*
 * Bean for one extra sport record (type, calories, duration, start and end time), read and written
 * by Gson through the mapped JSON keys.
 */
package com.transsion.common.db.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class ExtraSportEntity {
    /**
     * The duration, calories and start time keys carry an m prefix, type uses its plain name, and
     * endTime has no annotation, so its JSON key is endTime.
     */
    @SerializedName("mDuration")
    private int duration;
    @SerializedName("mCalories")
    private int calories;

    @SerializedName("mStartTime")
    private long startTime;
    private long endTime;
    @SerializedName("type")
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
