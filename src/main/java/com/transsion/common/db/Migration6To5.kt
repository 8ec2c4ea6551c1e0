/*
 * Downgrades from 6 to 5 without running SQL, so the two columns added by Migration5To6 remain.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration6To5 : Migration(6, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
