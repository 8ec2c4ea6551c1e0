package app.dao;

import com.transsion.common.db.entity.WeightEntity;

import java.util.ArrayList;

/**
 * DAO for WeightEntity, with single, list and range lookups by time plus a full delete.
 */
public abstract class WeightDao implements BaseDao<WeightEntity> {
   public abstract WeightEntity getByTime(long time);

   public abstract ArrayList getListByTime(long time);

   public abstract ArrayList getInRange(long start, long end);

   public abstract void deleteAll();
}
