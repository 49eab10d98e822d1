// Stand-in for React Native's JS value types (react-android is not served here): the maps and
// arrays passed between JS and native modules, kept as plain Java collections.
package com.facebook.react.bridge

interface ReadableMap {
    val entryIterator: Iterator<Map.Entry<String, Any?>>

    fun toHashMap(): HashMap<String, Any?>
}

interface WritableMap : ReadableMap {
    fun putString(key: String, value: String?)

    fun putInt(key: String, value: Int)
}

interface WritableArray {
    fun pushString(value: String?)

    fun toArrayList(): ArrayList<Any?>
}

open class WritableNativeMap : WritableMap {
    private val values = LinkedHashMap<String, Any?>()

    override val entryIterator get() = values.entries.iterator()

    override fun toHashMap() = HashMap(values)

    override fun putString(key: String, value: String?) {
        values[key] = value
    }

    override fun putInt(key: String, value: Int) {
        values[key] = value
    }
}

open class WritableNativeArray : WritableArray {
    private val values = ArrayList<Any?>()

    override fun pushString(value: String?) {
        values.add(value)
    }

    override fun toArrayList() = ArrayList(values)
}

object Arguments {
    @JvmStatic
    fun createArray(): WritableArray = WritableNativeArray()
}
