/*
 * Declares the DataEntity contract beyond BaseDao: a lookup by key, a lookup by month, paired
 * getters and setters for per-id flags, setEnabledFor, clearFlagFor, and deleting every row. The
 * flag getters return boxed Boolean, so callers may receive null instead of false.
 */
package app.dao;

import com.transsion.common.db.entity.DataEntity;

public abstract class DataDao implements BaseDao<DataEntity> {
    public abstract DataEntity getByKey(String id);

    public abstract DataEntity queryByMonth(String month);

    public abstract Boolean isSyncedFor(String id);

    public abstract void setSyncedFor(String id);

    public abstract Boolean isUploadedFor(String id);

    public abstract void setUploadedFor(String id);

    public abstract Boolean isDeletedFor(String id);

    public abstract void setDeletedFor(String id);

    public abstract Boolean isPendingFor(String id);

    public abstract void setPendingFor(String id);

    public abstract Boolean isRemindedFor(String id);

    public abstract void setRemindedFor(String id);

    public abstract void setEnabledFor(String id);

    public abstract void clearFlagFor(String id);

    public abstract void deleteAll();
}
