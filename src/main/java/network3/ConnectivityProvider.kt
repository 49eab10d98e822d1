/*
 * Contract for a suspending lookup of the current network transport, with NetworkType naming the
 * transports.
 */
package network3

/**
 * Reports the transport of the device's default network, as one of the [NetworkType] values, or
 * null when there is none or it can't be read.
 */
interface ConnectivityProvider {

    suspend fun awaitNetwork(): Any?

    /**
     * Transport names as they are sent in the fingerprint.
     */
    enum class NetworkType(val value: String) {
        // The value, not the enum name, is what is sent: WIFI_AWARE goes out as wifi_aware.
        BLUETOOTH("bluetooth"),
        CELLULAR("cellular"),
        ETHERNET("ethernet"),
        LOWPAN("lowpan"),
        USB("usb"),
        VPN("vpn"),
        WIFI("wifi"),
        WIFI_AWARE("wifi_aware"),
    }
}
