package app.dao;

import com.transsion.common.db.entity.DeviceHistoryEntity;

import java.util.ArrayList;

/** Access to the watches once paired, keyed by mac. */
public abstract class DeviceHistoryDao implements BaseDao<DeviceHistoryEntity> {
    public abstract void deleteAll();

    public abstract void deleteByMac(String mac);

    public abstract ArrayList<DeviceHistoryEntity> getAll();

    public abstract DeviceHistoryEntity getByMac(String mac);
}
