/*
 * Contract for saving device identifiers and reading back the latest saved record.
 */
package app.storage;

import deviceids.DeviceIds;

public interface DeviceIdStore {
    void setDeviceId(DeviceIds deviceIds);

    DeviceIds getDeviceId();
}
