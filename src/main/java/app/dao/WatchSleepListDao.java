/*
 * Declares, on top of BaseDao for WatchSleepListEntity, three abstract operations (getBetween,
 * deleteAll and getLatest) for an implementing class to supply.
 */
package app.dao;

import com.transsion.common.db.entity.WatchSleepListEntity;

public abstract class WatchSleepListDao implements BaseDao<WatchSleepListEntity> {
    public abstract WatchSleepListEntity getBetween(long start, long end);

    public abstract void deleteAll();

    public abstract WatchSleepListEntity getLatest(long target);
}
