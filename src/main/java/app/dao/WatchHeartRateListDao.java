/*
 * Declares heart-rate list access on top of BaseDao: a full clear, plus single-entity lookups by a
 * time range or from a start time.
 */
package app.dao;

import com.transsion.common.db.entity.WatchHeartRateListEntity;

public abstract class WatchHeartRateListDao implements BaseDao<WatchHeartRateListEntity> {
    public abstract void deleteAll();

    public abstract WatchHeartRateListEntity getBetween(long startTime, long endTime);

    public abstract WatchHeartRateListEntity getLatest(long startTime);
}
