/*
 * Room row for table device_ids: an Int key plus nullable identifier columns. fromDeviceId copies
 * each value from a DeviceId, turning a null imei, imsi or Bluetooth MAC into an empty string
 * while keeping nulls for the device ID, Wi-Fi MAC and Android ID.
 */
package deviceids

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garsatia.core.model.DeviceId

@Entity(tableName = "device_ids")
data class DeviceIds(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int? = 0,

    // Unique device ID
    @ColumnInfo(name = "device_id") val deviceId: String? = "",

    // International Mobile Station Equipment Identity
    @ColumnInfo(name = "imei") val imei: String? = null,

    // International Mobile Subscriber Identity
    @ColumnInfo(name = "imsi") val imsi: String? = null,

    // MAC address of Bluetooth interface
    @ColumnInfo(name = "bluetooth_mac") val bluetoothMAC: String? = null,

    // MAC address of Wifi interface
    @ColumnInfo(name = "wifi_mac") val wiFiMAC: String? = null,

    // Unique System ID
    @ColumnInfo(name = "android_id") val androidId: String? = null,
) {
    companion object {
        /**
         * id is not passed, so every row built here gets the default key 0, and any two such rows
         * share one primary key.
         */
        fun fromDeviceId(deviceIdFromSDK: DeviceId, ): DeviceIds {
            return DeviceIds(
                deviceId = deviceIdFromSDK.getDeviceId(),
                imei = deviceIdFromSDK.getImei() ?: "",
                imsi = deviceIdFromSDK.getImsi() ?: "",
                bluetoothMAC = deviceIdFromSDK.getBluetoothMac() ?: "",
                wiFiMAC = deviceIdFromSDK.getWifiMac(),
                androidId = deviceIdFromSDK.getAndroidId(),
            )
        }
    }
}
