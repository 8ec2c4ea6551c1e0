/*
 * Holds the shared statement that deletes the CloudUploadEntity row with a given id. The caller
 * binds that id to its one placeholder before executing.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CloudUploadDeleteByIdStatement extends SharedSQLiteStatement {
  public CloudUploadDeleteByIdStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM CloudUploadEntity WHERE id = ?";
    return _query;
  }
}
