/*
 * Holds the shared, argument-free statement that empties the ThreeCircleGoalEntity table.
 * ThreeCircleGoalDaoImpl.deleteAll acquires, executes and releases it.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ThreeCircleGoalDeleteAllStatement extends SharedSQLiteStatement {
  public ThreeCircleGoalDeleteAllStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM ThreeCircleGoalEntity";
    return _query;
  }
}
