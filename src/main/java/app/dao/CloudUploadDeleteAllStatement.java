/*
 * Holds the shared statement that removes every CloudUploadEntity row. WHERE 1 = 1 matches all
 * rows, so the statement binds no arguments.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CloudUploadDeleteAllStatement extends SharedSQLiteStatement {
  public CloudUploadDeleteAllStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM CloudUploadEntity WHERE 1 = 1";
    return _query;
  }
}
