package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import com.transsion.common.db.entity.ThreeCircleEntity;

import sqlite.SqlStatement;

/**
 * Deletes by the entity's startDate alone. The other fields are never bound.
 */
public final class ThreeCircleDeleteAdapter extends e_2 {
  public ThreeCircleDeleteAdapter(final RoomDatabase database) {
    super(database, 0);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `ThreeCircleEntity` WHERE `startDate` = ?";
  }

  @Override
  public final void e(final SqlStatement statement, final Object entity) {
    statement.bindLong(1, ((ThreeCircleEntity) entity).getStartDate());
  }
}
