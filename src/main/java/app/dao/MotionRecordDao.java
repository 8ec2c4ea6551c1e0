/*
 * Declares the queries for motion record rows. Lookups by time return a full entity, while the
 * list and single-summary queries return MotionRecordSummary projections.
 */
package app.dao;

import com.transsion.common.db.entity.MotionRecordEntity;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

public abstract class MotionRecordDao implements BaseDao<MotionRecordEntity> {
   public void insert(MotionRecordEntity entity) {
      // Delegates to the default insert provided through the base contract's DefaultImpls, passing
      // this DAO as the receiver so that default can call back into it.
      BaseDao.DefaultImpls.insert(this, entity);
   }

   public abstract MotionRecordEntity getByTime(long time);

   public abstract ArrayList<MotionRecordSummary> getAll();

   public abstract ArrayList<MotionRecordSummary> getByType(int type);

   public abstract ArrayList<MotionRecordSummary> getInRange(long start, long end);

   public abstract Flow getFlow();

   public abstract ArrayList<MotionRecordSummary> getByTypeSince(int type, long time);

   public abstract void deleteAll();

   public abstract int countInRange(long start, long end);

   public abstract MotionRecordSummary getSummaryDao();
}
