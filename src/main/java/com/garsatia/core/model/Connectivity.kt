/*
 * Wraps one nullable transport name for both kotlinx serialization and Parcel transport. The
 * single string is written and read back in the same slot, and writeString and readString carry a
 * null through unchanged.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The transport of the active network, or null when it could not be read.
 */
@Serializable
data class Connectivity(
    val connectivity: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(connectivity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Connectivity> = object : Parcelable.Creator<Connectivity> {
            override fun createFromParcel(parcel: Parcel): Connectivity = Connectivity(parcel.readString())

            override fun newArray(size: Int): Array<Connectivity?> = arrayOfNulls(size)
        }
    }
}
