package app.dao;

import com.transsion.common.db.entity.ThreeCircleEntity;

/** Access to ThreeCircleEntity rows, one per day keyed by startDate. */
public abstract class ThreeCircleDao implements BaseDao<ThreeCircleEntity> {
    public abstract void deleteAll();

    public abstract ThreeCircleEntity findByStartDate(long ymd);
}
