/*
 * Declares the data access contract for MenstrualEntity rows: the base operations plus a bulk
 * delete.
 */
package app.dao;

import com.transsion.common.db.entity.MenstrualEntity;

public abstract class MenstrualDao implements BaseDao<MenstrualEntity> {
   public abstract void deleteAll();
}
