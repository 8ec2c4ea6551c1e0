/*
 * Supplies Room's deletion adapter for ThreeCircleGoalEntity. It deletes the row whose nowDay
 * equals the entity's, and bind reads no other field of the entity.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.ThreeCircleGoalEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThreeCircleGoalDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
  public ThreeCircleGoalDeleteAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `ThreeCircleGoalEntity` WHERE `nowDay` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    statement.bindLong(1, ((ThreeCircleGoalEntity) entity).getNowDay());
  }
}
