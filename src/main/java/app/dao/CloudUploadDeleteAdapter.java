package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import com.transsion.common.db.entity.CloudUploadEntity;

import sqlite.SqlStatement;

/**
 * Deletes by id alone. apiPath and json are not used in matching.
 */
public final class CloudUploadDeleteAdapter extends e_2 {
  public CloudUploadDeleteAdapter(final RoomDatabase database) {
    super(database, 0);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `CloudUploadEntity` WHERE `id` = ?";
  }

  @Override
  public final void e(final SqlStatement statement, final Object entity) {
    statement.bindLong(1, ((CloudUploadEntity) entity).getId());
  }
}
