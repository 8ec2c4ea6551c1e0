package app.dao;

import com.transsion.common.db.entity.WeightEntity;

import java.util.ArrayList;

/**
 * DAO for WeightEntity, with single, list and range lookups by time plus a full delete.
 */
public abstract class WeightDao implements BaseDao<WeightEntity> {
   public abstract WeightEntity getByTime(long time);

   public abstract ArrayList<WeightEntity> getListByTime(long time);

   public abstract ArrayList<WeightEntity> getInRange(long start, long end);

   public abstract void deleteAll();

   /** Stores a measurement; one with id 0 gets a new id. */
   public void insertWeight(WeightEntity entity) {
      insertAndReturnId(entity);
   }

   /** Every measurement strictly before time, oldest first. */
   public abstract ArrayList<WeightEntity> queryWeightsBefore(long time);
}
