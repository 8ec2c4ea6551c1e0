package app.dao;

/** The scalar columns of a MotionRecordEntity row, read without its GPS and split lists. */
public final class MotionRecordSummary {
    public int type;
    public long mStartTime;
    public int mDurationInSecond;
    public int mTotalDistance;
    public int mCalories;
    public int mStepCount;
    public long mEndTime;

    // The names the sport code reads the summary by.
    public long getStartTime() { return mStartTime; }
    public long getEndTime() { return mEndTime; }
    public int getDurationSeconds() { return mDurationInSecond; }
    public int getDistance() { return mTotalDistance; }
    public int getSteps() { return mStepCount; }
    public int getCalories() { return mCalories; }
    public int getType() { return type; }
}
