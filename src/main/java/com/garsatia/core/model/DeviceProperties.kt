/*
 * Carries nine nullable integrity and settings flags and the installer's name as one value, sent
 * as JSON or through a Parcel. Every Boolean? goes out through writeValue and comes back through
 * readNullableBoolean, so a null flag stays null instead of turning into false. The installer
 * alone uses writeString and readString, in its fourth slot. The snake_case property names are
 * kept as they are, and the Suppress annotation silences the naming warning.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The integrity and settings flags of the device, and the name of the app's installer.
 */
@Suppress("PropertyName")
@Serializable
data class DeviceProperties(
    val debuggable: Boolean? = null,
    val debugging_enabled: Boolean? = null,
    val hooked: Boolean? = null,
    val installer: String? = null,
    val emulator: Boolean? = null,
    val tampered: Boolean? = null,
    val developer_mode_enabled: Boolean? = null,
    val install_non_market_apps_enabled: Boolean? = null,
    val adb_enabled: Boolean? = null,
    val development_settings_enabled: Boolean? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    // The order here must match createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each value with its type, so null, true and false all read back exactly;
        // writeInt or writeByte would have no way to hold null.
        dest.writeValue(debuggable)
        dest.writeValue(debugging_enabled)
        dest.writeValue(hooked)
        dest.writeString(installer)
        dest.writeValue(emulator)
        dest.writeValue(tampered)
        dest.writeValue(developer_mode_enabled)
        dest.writeValue(install_non_market_apps_enabled)
        dest.writeValue(adb_enabled)
        dest.writeValue(development_settings_enabled)
    }

    companion object {
        /**
         * Boolean::class.java is the primitive boolean class, whose class loader is null.
         * readValue accepts a null loader because a Boolean needs no class lookup. The cast then
         * gives back the boxed value or null.
         */
        private fun Parcel.readNullableBoolean(): Boolean? = readValue(Boolean::class.java.classLoader) as Boolean?

        @JvmField
        val CREATOR: Parcelable.Creator<DeviceProperties> = object : Parcelable.Creator<DeviceProperties> {
            override fun createFromParcel(parcel: Parcel): DeviceProperties = DeviceProperties(
                debuggable = parcel.readNullableBoolean(),
                debugging_enabled = parcel.readNullableBoolean(),
                hooked = parcel.readNullableBoolean(),
                installer = parcel.readString(),
                emulator = parcel.readNullableBoolean(),
                tampered = parcel.readNullableBoolean(),
                developer_mode_enabled = parcel.readNullableBoolean(),
                install_non_market_apps_enabled = parcel.readNullableBoolean(),
                adb_enabled = parcel.readNullableBoolean(),
                development_settings_enabled = parcel.readNullableBoolean(),
            )

            override fun newArray(size: Int): Array<DeviceProperties?> = arrayOfNulls(size)
        }
    }
}
