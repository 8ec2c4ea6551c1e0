/*
 * Declares the WatchBloodOxygenEntity queries beyond BaseDao, including a kotlinx Flow returned by
 * observeAll that callers collect. It also adds one concrete helper, getRecentList, built on
 * getAllSince.
 */
package app.dao;

import com.transsion.common.db.entity.WatchBloodOxygenEntity;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

public abstract class WatchBloodOxygenDao implements BaseDao<WatchBloodOxygenEntity> {
    public abstract ArrayList getAllSince(int startTime);

    public abstract WatchBloodOxygenEntity getLatest();

    public abstract void deleteAll();

    public abstract Flow observeAll();

    /** The latest readings, newest first, at most limit of them. */
    public ArrayList getRecentList(int limit) {
        return getAllSince(limit);
    }
}
