package app.dao;

import com.transsion.common.db.entity.StepEntity;

import java.util.List;

/** Hourly phone steps, one row per hour keyed by the hour's start time (ms). */
public abstract class StepDao implements BaseDao<StepEntity> {
    /** Stores the hour's steps, replacing an earlier value of the same hour. */
    public void insertStep(StepEntity entity) {
        insertAndReturnId(entity);
    }

    /** The row of the hour starting at [time], or null. */
    public abstract StepEntity getStepAt(long time);

    /** Rows whose hour starts within [start, end], both inclusive, oldest first. */
    public abstract List<StepEntity> getStepsBetween(long start, long end);

    /** Deletes the rows whose hour starts within [start, end], both inclusive. */
    public abstract void deleteStepsBetween(long start, long end);
}
