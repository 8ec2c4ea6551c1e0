/*
 * Declares the queries for WatchSportListEntity rows on top of the shared insert and update
 * contract. They cover lookups by time, by type and by time range, a distance total and a row
 * count, plus Flow-returning methods that can be collected to observe the table.
 */
package app.dao;

import com.transsion.common.db.entity.WatchSportListEntity;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

public abstract class WatchSportListDao implements BaseDao<WatchSportListEntity> {

    public abstract void deleteAll();

    public abstract int getTotalDistance(int type);

    public abstract ArrayList<WatchSportSummary> findAll();

    public abstract WatchSportListEntity findByTime(long time);

    public abstract ArrayList<WatchSportListEntity> findByTypeAfter(int type, long time);

    public abstract WatchSportListEntity findLatest();

    public abstract ArrayList<WatchSportListEntity> findBetween(long startTime, long endTime);

    public abstract int countBetween(long startTime, long endTime);

    public abstract Flow observeAll();

    public abstract Flow observeByType(int type);
}
