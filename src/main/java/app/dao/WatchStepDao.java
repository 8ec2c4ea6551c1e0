/*
 * Declares the watch step list DAO: the base operations plus a bulk delete and a lookup by time.
 */
package app.dao;

import com.transsion.common.db.entity.WatchStepListEntity;

public abstract class WatchStepDao implements BaseDao<WatchStepListEntity> {
   public abstract void deleteAll();

   public abstract WatchStepListEntity getByTime(long time);
}
