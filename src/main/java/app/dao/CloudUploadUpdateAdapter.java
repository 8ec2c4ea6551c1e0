/*
 * Supplies Room's update adapter for CloudUploadEntity. It rewrites all three columns of the row
 * whose id matches the entity. UPDATE OR ABORT makes a constraint failure stop the statement
 * instead of replacing other rows.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.CloudUploadEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CloudUploadUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
  public CloudUploadUpdateAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `CloudUploadEntity` SET `apiPath` = ?,`json` = ?,`id` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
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
    // id is bound twice: first as the new value, then for the WHERE clause. The key therefore
    // never changes through this adapter.
    statement.bindLong(3, entity.getId());
    statement.bindLong(4, entity.getId());
  }
}
