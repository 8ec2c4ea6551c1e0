/*
 * Holds the shared, argument-free statement that empties the ThreeCircleEntity table.
 * ThreeCircleDaoImpl.deleteAll acquires, executes and releases it.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ThreeCircleDeleteAllStatement extends SharedSQLiteStatement {
  public ThreeCircleDeleteAllStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM ThreeCircleEntity";
    return _query;
  }
}
