/*
 * Declares the downloaded-dial data access type, adding nothing beyond BaseDao.
 */
package app.dao;

import com.transsion.common.db.entity.WatchDownloadDialEntity;

public abstract class WatchDownloadDialDao implements BaseDao<WatchDownloadDialEntity> {}
