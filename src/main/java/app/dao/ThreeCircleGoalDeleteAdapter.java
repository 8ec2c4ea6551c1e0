package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import com.transsion.common.db.entity.ThreeCircleGoalEntity;

import sqlite.SqlStatement;

/**
 * Deletes by nowDay alone. The three goal fields play no part in matching.
 */
public final class ThreeCircleGoalDeleteAdapter extends e_2 {
  public ThreeCircleGoalDeleteAdapter(final RoomDatabase database) {
    super(database, 0);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `ThreeCircleGoalEntity` WHERE `nowDay` = ?";
  }

  @Override
  public final void e(final SqlStatement statement, final Object entity) {
    statement.bindLong(1, ((ThreeCircleGoalEntity) entity).getNowDay());
  }
}
