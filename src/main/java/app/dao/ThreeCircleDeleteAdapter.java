/*
 * Supplies Room's deletion adapter for ThreeCircleEntity. It deletes the row whose startDate
 * equals the entity's, and bind reads only that one field.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.ThreeCircleEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThreeCircleDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
  public ThreeCircleDeleteAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `ThreeCircleEntity` WHERE `startDate` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    statement.bindLong(1, ((ThreeCircleEntity) entity).getStartDate());
  }
}
