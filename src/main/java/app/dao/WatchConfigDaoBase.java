package app.dao;

import com.transsion.common.db.entity.WatchConfigEntity;

/** Access to the per-watch notification and do-not-disturb settings. */
public abstract class WatchConfigDaoBase implements BaseDao<WatchConfigEntity> {
    public abstract void deleteAll();
}
