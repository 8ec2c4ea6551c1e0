package app.dao;

import androidx.room.RoomDatabase;

import app.db.DbStatement;

import com.transsion.common.db.entity.MenstrualEntity;

/**
 * DAO for MenstrualEntity. Each write reaches n() only on success, and k() always runs in finally.
 */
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
      this.database.b();
      this.database.c();

      try {
         this.updateAdapter.f(entity);
         this.database.n();
      } finally {
         this.database.k();
      }

   }

   @Override
   public final long insertAndReturnId(final MenstrualEntity entity) {
      this.database.b();
      this.database.c();

      long id;
      try {
         id = this.insertAdapter.h(entity);
         this.database.n();
      } finally {
         this.database.k();
      }

      return id;
   }

   @Override
   public final void deleteAll() {
      this.database.b();
      DbStatement _stmt = this.deleteAllStatement.a();
      this.database.c();

      try {
         _stmt.executeUpdateDelete();
         this.database.n();
      } finally {
         this.database.k();
         // Runs after k(), including when the delete throws.
         this.deleteAllStatement.d(_stmt);
      }

   }
}
