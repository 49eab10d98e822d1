/*
 * Stores device identifier rows in the Room table device_ids and reads back the newest one.
 * setDeviceId runs an INSERT OR REPLACE inside a transaction, so saving a record whose id matches
 * an existing row overwrites that row. getDeviceId picks the row with the highest id and maps its
 * seven columns to a DeviceIds object, or returns null when the table is empty. The constructor
 * builds three statement adapters that bind DeviceIds fields to placeholders by position.
 */
package app.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import deviceids.DeviceIds;

import java.util.Collections;
import java.util.List;

// Room access to the device_ids table.
public final class DeviceIdDao implements DeviceIdStore {
    /**
     * Every query and write in this class goes through this database, and each first asserts that
     * it is not inside a suspending transaction.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DeviceIds> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<DeviceIds> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<DeviceIds> updateAdapter;

    /**
     * Empty because every column maps to Integer or String, which need no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public DeviceIdDao(RoomDatabase database) {
        this.database = database;
        // Binding positions 1 to 7 must match the column order in createQuery. A null field binds
        // SQL NULL instead of failing.
        insertionAdapter = new EntityInsertionAdapter<DeviceIds>(database) {
            @Override
            protected void bind(SupportSQLiteStatement statement, DeviceIds deviceIds) {
                if (deviceIds.getId() == null) {
                    statement.bindNull(1);
                } else {
                    // The Integer id is widened to long by bindLong.
                    statement.bindLong(1, deviceIds.getId());
                }
                if (deviceIds.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, deviceIds.getDeviceId());
                }
                if (deviceIds.getImei() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, deviceIds.getImei());
                }
                if (deviceIds.getImsi() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, deviceIds.getImsi());
                }
                if (deviceIds.getBluetoothMAC() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, deviceIds.getBluetoothMAC());
                }
                if (deviceIds.getWiFiMAC() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, deviceIds.getWiFiMAC());
                }
                if (deviceIds.getAndroidId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, deviceIds.getAndroidId());
                }
            }

            @Override
            protected String createQuery() {
                // OR REPLACE means an insert whose id matches an existing row replaces that row
                // instead of failing on the conflict.
                return "INSERT OR REPLACE INTO `device_ids` (`id`,`device_id`,`imei`,`imsi`,`bluetooth_mac`,`wifi_mac`,`android_id`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        // Binds only the id, because the DELETE matches on id alone.
        deletionAdapter = new EntityDeletionOrUpdateAdapter<DeviceIds>(database) {
            @Override
            protected void bind(SupportSQLiteStatement statement, DeviceIds deviceIds) {
                if (deviceIds.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, deviceIds.getId());
                }
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `device_ids` WHERE `id` = ?";
            }
        };
        // Binds eight placeholders: positions 1 to 7 are the new column values, and position 8 is
        // the id for the WHERE clause.
        updateAdapter = new EntityDeletionOrUpdateAdapter<DeviceIds>(database) {
            @Override
            protected void bind(SupportSQLiteStatement statement, DeviceIds deviceIds) {
                if (deviceIds.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, deviceIds.getId());
                }
                if (deviceIds.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, deviceIds.getDeviceId());
                }
                if (deviceIds.getImei() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, deviceIds.getImei());
                }
                if (deviceIds.getImsi() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, deviceIds.getImsi());
                }
                if (deviceIds.getBluetoothMAC() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, deviceIds.getBluetoothMAC());
                }
                if (deviceIds.getWiFiMAC() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, deviceIds.getWiFiMAC());
                }
                if (deviceIds.getAndroidId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, deviceIds.getAndroidId());
                }
                // The same id fills both the SET and the WHERE clause, so an update through this
                // adapter keeps the row's id unchanged.
                if (deviceIds.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, deviceIds.getId());
                }
            }

            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint conflict abort this statement.
                return "UPDATE OR ABORT `device_ids` SET `id` = ?,`device_id` = ?,`imei` = ?,`imsi` = ?,`bluetooth_mac` = ?,`wifi_mac` = ?,`android_id` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public DeviceIds getDeviceId() {
        // Newest means highest id. For example, with stored ids 1, 2 and 5, the query returns the
        // row with id 5. The 0 means the query has no bound arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM device_ids ORDER BY id DESC LIMIT 1", 0);
        database.assertNotSuspendingTransaction();
        DeviceIds result = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, before
            // any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
            int imeiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imei");
            int imsiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imsi");
            int bluetoothMacIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bluetooth_mac");
            int wifiMacIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wifi_mac");
            int androidIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_id");
            // On an empty table moveToFirst is false, so result stays null and null is returned.
            if (cursor.moveToFirst()) {
                // Each isNull check keeps SQL NULL as Java null. Without it, getInt would return 0
                // and getString would return null for a missing id or text.
                Integer id = cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex));
                String deviceId = cursor.isNull(deviceIdIndex) ? null : cursor.getString(deviceIdIndex);
                String imei = cursor.isNull(imeiIndex) ? null : cursor.getString(imeiIndex);
                String imsi = cursor.isNull(imsiIndex) ? null : cursor.getString(imsiIndex);
                String bluetoothMac = cursor.isNull(bluetoothMacIndex) ? null : cursor.getString(bluetoothMacIndex);
                String wifiMac = cursor.isNull(wifiMacIndex) ? null : cursor.getString(wifiMacIndex);
                String androidId = cursor.isNull(androidIdIndex) ? null : cursor.getString(androidIdIndex);
                result = new DeviceIds(id, deviceId, imei, imsi, bluetoothMac, wifiMac, androidId);
            }
        } finally {
            // Runs even if reading throws: the cursor is closed and the query is released back to
            // Room.
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public void setDeviceId(DeviceIds deviceIds) {
        database.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if the insert did not throw. endTransaction
        // then commits, and otherwise rolls the insert back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(deviceIds);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
