/*
 * Holds five optional session strings: cleared session, session token, session id, refresh token
 * and user id. They travel as JSON through kotlinx serialization or through a Parcel. Each field
 * is written with writeString, which accepts null, and read back with readString in the same
 * order.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The device identifiers held by the session store (see [DeviceId]): in the order of the
 * device_ids table, the IMEI, IMSI, Bluetooth MAC, Wi-Fi MAC and Android id.
 */
@Serializable
data class DeviceInfo(
    val clearedSession: String? = null,
    val sessionToken: String? = null,
    val sessionId: String? = null,
    val refreshToken: String? = null,
    val userId: String? = null,
) : Parcelable {

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    // The order here must match createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clearedSession)
        dest.writeString(sessionToken)
        dest.writeString(sessionId)
        dest.writeString(refreshToken)
        dest.writeString(userId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfo> = object : Parcelable.Creator<DeviceInfo> {
            override fun createFromParcel(parcel: Parcel): DeviceInfo = DeviceInfo(
                clearedSession = parcel.readString(),
                sessionToken = parcel.readString(),
                sessionId = parcel.readString(),
                refreshToken = parcel.readString(),
                userId = parcel.readString(),
            )

            // Lets the platform allocate arrays of this type; every slot starts null.
            override fun newArray(size: Int): Array<DeviceInfo?> = arrayOfNulls(size)
        }
    }
}
