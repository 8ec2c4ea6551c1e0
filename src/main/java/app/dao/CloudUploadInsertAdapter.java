package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import com.transsion.common.db.entity.CloudUploadEntity;

import sqlite.SqlStatement;

public final class CloudUploadInsertAdapter extends e_2 {
  public CloudUploadInsertAdapter(final RoomDatabase database) {
    super(database, 1);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL. OR REPLACE overwrites any row that already has the
    // same non-zero id.
    return "INSERT OR REPLACE INTO `CloudUploadEntity` (`apiPath`,`json`,`id`) VALUES (?,?,nullif(?, 0))";
  }

  @Override
  public final void e(final SqlStatement statement, final Object o) {
    final CloudUploadEntity entity = (CloudUploadEntity) o;
    if (entity.getApiPath() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getApiPath());
    }
    if (entity.getJson() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getJson());
    }
    statement.bindLong(3, entity.getId());
  }
}
