/*
 * Opens the SQLite file for the device_ids table and follows its life cycle. A new file gets the
 * table and the schema hash, an opened one is handed to the tracker and callbacks, and a migrated
 * one is checked against the expected layout. It also hands out one lazily built DeviceIdStore and
 * empties the table on request.
 */
package com.garsatia.core.repository.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.DeviceIdDao;
import app.storage.DeviceIdStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// The Room implementation of AppDatabase, which Room.databaseBuilder looks up by this name:
// schema version 2, one table device_ids (the DeviceIds entity); a version 1 file is brought up by
// AppDatabase.migration1.
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Volatile so that threads taking the lock-free path in deviceIdStore see the DAO fully built.
    private volatile DeviceIdStore _deviceIdStore;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 2 is the schema version. RoomOpenHelper compares it with the file's version to choose
        // between creating, migrating, or dropping and recreating.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is an INTEGER PRIMARY KEY, so it aliases SQLite's rowid, and a row inserted
                // with a null id gets a new one. This layout must match onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `device_ids` (`id` INTEGER, `device_id` TEXT, `imei` TEXT, `imsi` TEXT, `bluetooth_mac` TEXT, `wifi_mac` TEXT, `android_id` TEXT, PRIMARY KEY(`id`))");
                // Room's bookkeeping table holds the identity hash. On open, RoomOpenHelper
                // compares it with the hash passed to its constructor and refuses a file built
                // from another schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bfdaf379e943e03e0e3061337a5c94ce')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Reached only when a version step has no migration and the builder allows
                // destructive fallback; createAllTables then rebuilds the table, without its rows.
                db.execSQL("DROP TABLE IF EXISTS `device_ids`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // After a migration the table must be exactly what createAllTables makes.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column lists the name, type, not-null flag, primary-key position (1 for id,
                // 0 otherwise) and default. All seven columns are nullable and have no default.
                final HashMap<String, TableInfo.Column> _columnsDeviceIds = new HashMap<String, TableInfo.Column>(7);
                _columnsDeviceIds.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceIds.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceIds.put("imei", new TableInfo.Column("imei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceIds.put("imsi", new TableInfo.Column("imsi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceIds.put("bluetooth_mac", new TableInfo.Column("bluetooth_mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceIds.put("wifi_mac", new TableInfo.Column("wifi_mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceIds.put("android_id", new TableInfo.Column("android_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceIds = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceIds = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceIds = new TableInfo("device_ids", _columnsDeviceIds, _foreignKeysDeviceIds, _indicesDeviceIds);
                final TableInfo _existingDeviceIds = TableInfo.read(db, "device_ids");
                // Any difference, such as a missing column or a changed type, makes RoomOpenHelper
                // reject the migration, naming both layouts.
                if (!_infoDeviceIds.equals(_existingDeviceIds)) {
                    return new RoomOpenHelper.ValidationResult(false, "device_ids(deviceids.DeviceIds).\n"
                            + " Expected:\n" + _infoDeviceIds + "\n"
                            + " Found:\n" + _existingDeviceIds);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bfdaf379e943e03e0e3061337a5c94ce", "bfdaf379e943e03e0e3061337a5c94ce");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_ids");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // delete, checkpoint and vacuum all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete commits only because it is marked successful before endTransaction;
            // otherwise it would be rolled back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `device_ids`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so it happens even if the delete fails; it checkpoints any
            // write-ahead log into the main file before the space is reclaimed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Keyed by DAO class; Room checks that each converter class the DAO lists was given to the
        // builder.
        _typeConvertersMap.put(DeviceIdStore.class, DeviceIdDao.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // None are declared, so every version step needs a migration from the builder or
        // destructive fallback.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public DeviceIdStore deviceIdStore() {
        // Lock-free once the DAO exists; the second check inside the lock stops two racing threads
        // from building two.
        if (_deviceIdStore != null) {
            return _deviceIdStore;
        } else {
            synchronized (this) {
                if (_deviceIdStore == null) {
                    _deviceIdStore = new DeviceIdDao(this);
                }
                return _deviceIdStore;
            }
        }
    }
}
