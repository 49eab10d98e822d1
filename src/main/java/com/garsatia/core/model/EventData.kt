/*
 * Pairs an event name with an optional property map that keeps insertion order. JSON goes through
 * JsonMapSerializer, and the Parcel form goes through MapParceler after the name.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import garsatia.util.MapParceler
import json.JsonMapSerializer
import kotlinx.serialization.Serializable

/**
 * A tracked event's name and its properties. The properties are written as a JSON object of
 * primitives and lists of primitives.
 */
@Serializable
data class EventData(
    val name: String,
    @Serializable(with = JsonMapSerializer::class)
    val properties: LinkedHashMap<String, Any?>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // write is an extension on the nullable map, so a null map is handled there; create reads
        // the map back after the name.
        with(MapParceler) { properties.write(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventData> = object : Parcelable.Creator<EventData> {
            // A name read back as null becomes an empty string, since name is non-null.
            override fun createFromParcel(parcel: Parcel): EventData =
                EventData(parcel.readString() ?: "", MapParceler.create(parcel))

            override fun newArray(size: Int): Array<EventData?> = arrayOfNulls(size)
        }
    }
}
