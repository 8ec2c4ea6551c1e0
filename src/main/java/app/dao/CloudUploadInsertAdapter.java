/*
 * Supplies Room's insertion adapter for CloudUploadEntity. It writes apiPath, json and id with
 * INSERT OR REPLACE, so an existing row with the same id is overwritten.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.CloudUploadEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CloudUploadInsertAdapter extends EntityInsertionAdapter {
  public CloudUploadInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL so that SQLite picks the key. With id 0 a new row is
    // inserted; with id 5, row 5 is replaced.
    return "INSERT OR REPLACE INTO `CloudUploadEntity` (`apiPath`,`json`,`id`) VALUES (?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
    final CloudUploadEntity entity = (CloudUploadEntity) o;
    // Null strings go through bindNull. The placeholder order here must match the column list in
    // createQuery.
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
