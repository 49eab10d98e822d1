package nl.melvoria.clangnotifications.data.model

/**
 * Sent with the device id only; the created account comes back with its id.
 */
data class ClangAccount (val deviceId: String, val id: String? = null)
