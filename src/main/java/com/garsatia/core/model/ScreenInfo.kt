/*
 * Three non-null ints for the display, sent as JSON or through a Parcel. Because none can be null,
 * plain writeInt and readInt are enough, always in the order density, height, width.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The display in raw pixels; density is the dpi bucket.
 */
@Serializable
data class ScreenInfo(
    val density: Int,
    val height: Int,
    val width: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    // The order here must match createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(density)
        dest.writeInt(height)
        dest.writeInt(width)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenInfo> = object : Parcelable.Creator<ScreenInfo> {
            // Reads in the order they were written; swapping two reads would quietly exchange
            // height and width, since both are ints.
            override fun createFromParcel(parcel: Parcel): ScreenInfo = ScreenInfo(
                density = parcel.readInt(),
                height = parcel.readInt(),
                width = parcel.readInt(),
            )

            override fun newArray(size: Int): Array<ScreenInfo?> = arrayOfNulls(size)
        }
    }
}
