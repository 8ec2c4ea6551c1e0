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
}
