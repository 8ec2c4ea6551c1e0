package app.dao;

import com.transsion.common.db.entity.PhoneBloodOxygenEntity;

import java.util.List;

/** Access to the blood-oxygen values measured with the phone, keyed by time. */
public abstract class DataEntityDao implements BaseDao<PhoneBloodOxygenEntity> {
    public abstract PhoneBloodOxygenEntity getLatest();

    public abstract List<PhoneBloodOxygenEntity> getBetween(long start, long end);
}
