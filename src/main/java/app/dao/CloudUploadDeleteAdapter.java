/*
 * Supplies Room's deletion adapter for CloudUploadEntity. The query deletes by id, and bind fills
 * its only placeholder with the entity's id, so every other field of the passed entity is ignored.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.CloudUploadEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CloudUploadDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
  public CloudUploadDeleteAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `CloudUploadEntity` WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    statement.bindLong(1, ((CloudUploadEntity) entity).getId());
  }
}
