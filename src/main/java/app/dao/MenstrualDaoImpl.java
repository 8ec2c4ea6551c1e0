/*
 * Implements the menstrual DAO over a RoomDatabase. The constructor builds one statement helper
 * per operation, all from the same database, and each public method wraps its helper call in a
 * transaction. Every method first asserts it is not inside a suspending transaction, then begins a
 * transaction. It marks the transaction successful only after the helper returns and ends it in
 * finally, so a thrown exception rolls the work back.
 */
package app.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.MenstrualEntity;

public final class MenstrualDaoImpl extends MenstrualDao {
   public final RoomDatabase database;
   public final MenstrualInsertAdapter insertAdapter;
   public final MenstrualUpdateAdapter updateAdapter;
   public final MenstrualDeleteAllStatement deleteAllStatement;

   public MenstrualDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new MenstrualInsertAdapter(database);
      // The delete adapter is created but never kept.
      new MenstrualDeleteAdapter(database);
      this.updateAdapter = new MenstrualUpdateAdapter(database);
      this.deleteAllStatement = new MenstrualDeleteAllStatement(database);
   }

   @Override
   public final void update(final MenstrualEntity entity) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // handle runs the UPDATE keyed by month. If no stored row has that month, nothing changes
         // and no error is raised.
         this.updateAdapter.handle(entity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public final long insertAndReturnId(final MenstrualEntity entity) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         // The insert statement uses INSERT OR REPLACE, so a row that conflicts on a unique key is
         // replaced rather than failing. The returned long is the row id SQLite reports for the
         // written row.
         id = this.insertAdapter.insertAndReturnId(entity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }

   @Override
   public final void deleteAll() {
      this.database.assertNotSuspendingTransaction();
      // The shared statement is acquired before the transaction begins and released in finally
      // after it ends, so it is handed back even when the delete throws.
      SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteAllStatement.release(_stmt);
      }

   }
}
