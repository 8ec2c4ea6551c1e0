/*
 * Adds a whole-table delete to the generic data access contract for HeartBloodTagEntity.
 */
package app.dao;

import com.transsion.common.db.entity.HeartBloodTagEntity;

public abstract class HeartBloodTagDaoBase implements BaseDao<HeartBloodTagEntity> {

    public abstract void deleteAll();
}
