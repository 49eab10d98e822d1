/*
 * Holds a time zone id and its UTC offset in whole hours and in minutes, all optional, sent as
 * JSON or through a Parcel.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The default time zone's short name and its raw UTC offset in whole hours and in minutes.
 */
@Serializable
data class TimezoneInfo(
    val utcOffset: Int? = null,
    val timeZoneId: String? = null,
    val utcOffsetMinutes: Int? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    // The order here must match createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The offsets are Int? and go through writeValue so that a null survives; writeInt would
        // need a value.
        dest.writeValue(utcOffset)
        dest.writeString(timeZoneId)
        dest.writeValue(utcOffsetMinutes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimezoneInfo> = object : Parcelable.Creator<TimezoneInfo> {
            // Int::class.java is the primitive int class, whose null loader readValue accepts. The
            // casts give back the boxed Int, or null.
            override fun createFromParcel(parcel: Parcel): TimezoneInfo = TimezoneInfo(
                utcOffset = parcel.readValue(Int::class.java.classLoader) as Int?,
                timeZoneId = parcel.readString(),
                utcOffsetMinutes = parcel.readValue(Int::class.java.classLoader) as Int?,
            )

            override fun newArray(size: Int): Array<TimezoneInfo?> = arrayOfNulls(size)
        }
    }
}
