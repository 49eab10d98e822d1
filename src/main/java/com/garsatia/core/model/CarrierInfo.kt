/*
 * Carrier fields that can be both serialized with kotlinx and sent through a Parcel. Every field
 * is nullable with a null default, so any subset of them can be set.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The SIM carrier as the telephony service reports it. mobileNetworkCode carries whether the
 * phone is a world phone.
 */
@Serializable
data class CarrierInfo(
    val carrierName: String? = null,
    val carrierId: String? = null,
    val isoCountryCode: String? = null,
    val mobileCountryCode: String? = null,
    val mobileNetworkCode: Boolean? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    // The order here must match createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(carrierName)
        dest.writeString(carrierId)
        dest.writeString(isoCountryCode)
        dest.writeString(mobileCountryCode)
        // writeValue records a type tag, so a null Boolean survives the trip. writeString also
        // keeps null for the string fields.
        dest.writeValue(mobileNetworkCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarrierInfo> = object : Parcelable.Creator<CarrierInfo> {
            override fun createFromParcel(parcel: Parcel): CarrierInfo = CarrierInfo(
                carrierName = parcel.readString(),
                carrierId = parcel.readString(),
                isoCountryCode = parcel.readString(),
                mobileCountryCode = parcel.readString(),
                mobileNetworkCode = parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            )

            // Returns an array of nulls of the requested size, for the Parcel machinery to fill.
            override fun newArray(size: Int): Array<CarrierInfo?> = arrayOfNulls(size)
        }
    }
}
