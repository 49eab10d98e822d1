/*
 * Converts between JSON objects and LinkedHashMap<String, Any?> by going through kotlinx
 * JsonObject. When decoding, each primitive value becomes an Int, String, Boolean, Long, Float or
 * Double, each array becomes a list of such values, and any nested object becomes null. Encoding
 * does the reverse for numbers, strings, booleans, nulls and lists of them, and throws
 * IllegalStateException on any other value type. The descriptor is borrowed from the JsonObject
 * serializer, so the format treats the map as an ordinary JSON object.
 */
package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.float
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

object JsonMapSerializer : KSerializer<LinkedHashMap<String, Any?>> {

    private val serializer: KSerializer<JsonObject> = JsonObject.serializer()

    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun deserialize(decoder: Decoder): LinkedHashMap<String, Any?> {
        // mutableMapOf creates a LinkedHashMap, so the cast at the return succeeds and the keys
        // keep the order they had in the JSON input.
        val result = mutableMapOf<String, Any?>()
        // The JsonObject serializer reads only through a JSON decoder, so this serializer works
        // only with the Json format.
        val jsonObject = decoder.decodeSerializableValue(serializer)
        // mapValues is used here only to visit each entry; the converted values are written into
        // result.
        jsonObject.mapValues { entry ->
            val element = entry.value
            result[entry.key] = when (element) {
                is JsonPrimitive -> {
                    toPrimitiveValue(element)
                }
                is JsonArray -> {
                    val values = arrayListOf<Any?>()
                    // Only primitive elements are accepted, so a nested array or object such as
                    // [[1]] throws, whereas an object given directly as a value becomes null.
                    element.forEach { arrayElement ->
                        when (arrayElement) {
                            is JsonPrimitive -> {
                                values.add(toPrimitiveValue(arrayElement))
                            }
                            else -> throw IllegalStateException("Type unsupported for element $arrayElement")
                        }
                    }
                    values
                }
                else -> null
            }
        }
        return result as LinkedHashMap<String, Any?>
    }

    override fun serialize(encoder: Encoder, value: LinkedHashMap<String, Any?>) {
        encodeMap(encoder, value)
    }

    fun encodeMap(encoder: Encoder, value: LinkedHashMap<String, Any?>) {
        // Null values fall into the first nullable branch and become JsonNull
        val jsonObject = JsonObject(value.mapValues { entry ->
            when (val item = entry.value) {
                is Number? -> JsonPrimitive(item)
                is String? -> JsonPrimitive(item)
                is Boolean? -> JsonPrimitive(item)
                is List<*> -> JsonArray(item.map { listItem ->
                    when (listItem) {
                        is Number? -> JsonPrimitive(listItem)
                        is String? -> JsonPrimitive(listItem)
                        is Boolean? -> JsonPrimitive(listItem)
                        else -> throw IllegalStateException("Unsupported type $listItem")
                    }
                })
                else -> {
                    // This is reached, for example, by a nested map or a Char value, since neither
                    // matches the number, string, boolean or list branches.
                    throw IllegalStateException("Unsupported type ${entry.value}")
                }
            }
        })
        // Like decoding, this goes through the JsonObject serializer and so needs a JSON encoder.
        encoder.encodeSerializableValue(serializer, jsonObject)
    }

    private fun toPrimitiveValue(primitive: JsonPrimitive): Any? =
        when {
            // The order of the checks decides the Kotlin type. 5 becomes Int, a whole number too
            // large for Int (a millisecond timestamp) becomes Long, and 2.5 becomes Float because
            // float is tried before double. intOrNull also parses quoted content, so "5" comes back
            // as Int 5. JsonNull fails every check and maps to null.
            primitive.intOrNull != null -> primitive.int
            // Quoted text that is not a whole Int stops here, so a quoted "true" or "2.5" stays a
            // String; only unquoted true or false reaches the boolean check.
            primitive.isString -> primitive.content
            primitive.booleanOrNull != null -> primitive.boolean
            primitive.longOrNull != null -> primitive.long
            primitive.floatOrNull != null -> primitive.float
            primitive.doubleOrNull != null -> primitive.double
            else -> null
        }
}
