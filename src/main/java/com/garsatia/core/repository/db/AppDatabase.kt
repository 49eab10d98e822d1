/*
 * Room database at schema version 2 whose one table holds DeviceIds rows, reached through the
 * DeviceIdStore DAO. migration1 moves version 1 data forward by renaming table device to
 * device_ids, the name DeviceIds declares.
 */
package com.garsatia.core.repository.db

import app.storage.DeviceIdStore
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import deviceids.DeviceIds

@Database(
    entities = [DeviceIds::class],
    version = 2
)
abstract class AppDatabase: RoomDatabase() {

    abstract fun deviceIdStore(): DeviceIdStore

    companion object {
        val migration1 = object: Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE device RENAME TO device_ids")
            }
        }
    }
}
