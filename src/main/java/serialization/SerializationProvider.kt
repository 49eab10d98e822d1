package serialization

import kotlinx.serialization.json.Json

/**
 * The JSON format the SDK writes its work data with and reads the service's errors with; it has
 * the settings of NetworkModule's converter.
 */
object SerializationProvider {

    val json: Json = Json {
        isLenient = true
        ignoreUnknownKeys = true
        allowStructuredMapKeys = true
        prettyPrint = true
        coerceInputValues = true
        explicitNulls = false
        encodeDefaults = true
    }
}
