/*
 * Holds the registered network's operator country code, type, operator code, operator name and
 * phone type as five optional strings. They travel as JSON or through a Parcel. Each field is
 * written with writeString and read back with readString in the same order, so nulls survive the
 * trip.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The mobile network the device is registered on, with the network and phone type names.
 */
@Serializable
data class NetworkInfo(
    val networkOperatorCountryCode: String? = null,
    val networkType: String? = null,
    val networkOperator: String? = null,
    val networkOperatorName: String? = null,
    val phoneType: String? = null,
) : Parcelable {

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    // The order here must match createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(networkOperatorCountryCode)
        dest.writeString(networkType)
        dest.writeString(networkOperator)
        dest.writeString(networkOperatorName)
        dest.writeString(phoneType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkInfo> = object : Parcelable.Creator<NetworkInfo> {
            override fun createFromParcel(parcel: Parcel): NetworkInfo = NetworkInfo(
                networkOperatorCountryCode = parcel.readString(),
                networkType = parcel.readString(),
                networkOperator = parcel.readString(),
                networkOperatorName = parcel.readString(),
                phoneType = parcel.readString(),
            )

            // Lets the platform allocate arrays of this type; every slot stays null until it is
            // filled.
            override fun newArray(size: Int): Array<NetworkInfo?> = arrayOfNulls(size)
        }
    }
}
