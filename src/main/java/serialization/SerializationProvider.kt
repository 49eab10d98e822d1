/*
 * Exposes NetworkModule's Json instance, so stored work data and service errors share the network
 * converter's settings.
 */
package serialization

import di.NetworkModule
import kotlinx.serialization.json.Json

/**
 * The JSON format the SDK writes its work data with and reads the service's errors with: the one
 * NetworkModule's converter uses.
 */
object SerializationProvider {

    val json: Json = NetworkModule.json
}
