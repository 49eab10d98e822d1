/*
 * Holds a position in degrees with an optional accuracy radius, sent as JSON or through a Parcel.
 * The secondary constructor casts its argument to android.location.Location, so any other type
 * throws ClassCastException. It leaves accuracy null when the fix has none. The Parcel form writes
 * the two doubles first, then the accuracy.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The device's last known position, in degrees, with its accuracy radius in metres.
 */
@Serializable
data class Location(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float? = null,
) : Parcelable {

    /**
     * From the android.location.Location that the location provider hands back (it is typed as
     * Any there).
     */
    constructor(location: Any) : this(
        (location as android.location.Location).latitude,
        location.longitude,
        if (location.hasAccuracy()) location.accuracy else null,
    )

    override fun describeContents(): Int = 0

    // The order here must match createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        // writeValue keeps a missing accuracy as null, which writeFloat could not do.
        dest.writeValue(accuracy)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            // readValue returns the boxed Float, or null when writeValue stored null; the
            // primitive float class has a null loader, which is enough here.
            override fun createFromParcel(parcel: Parcel): Location = Location(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                accuracy = parcel.readValue(Float::class.java.classLoader) as Float?,
            )

            override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
        }
    }
}
