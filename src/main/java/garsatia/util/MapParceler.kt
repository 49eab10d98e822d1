package garsatia.util

import android.os.Build
import android.os.Parcel
import kotlinx.parcelize.Parceler

/**
 * Manual [Parceler] for `LinkedHashMap<String, Any?>`.
 *
 * On API 33+ the typed `readHashMap` overload is used; on lower
 * APIs the legacy overload is used with a warning suppression.
 */
@Suppress("UNCHECKED_CAST")
object MapParceler : Parceler<LinkedHashMap<String, Any?>?> {

    override fun create(parcel: Parcel): LinkedHashMap<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        // Both branches must stay in step with writeMap in write().
        val mapData: Map<*, *>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readHashMap(
                    LinkedHashMap::class.java.classLoader,
                    String::class.java,
                    Any::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                parcel.readHashMap(LinkedHashMap::class.java.classLoader)
            }

        mapData?.forEach {
            // A key that is not a String throws ClassCastException here.
            val key = it.key as String
            map[key] = it.value
        }
        // If readHashMap yields null, an empty map is returned, never null. Entry order follows
        // the map that readHashMap returned.
        return LinkedHashMap(map)
    }

    override fun LinkedHashMap<String, Any?>?.write(parcel: Parcel, flags: Int) {
        parcel.writeMap(this)
    }
}
