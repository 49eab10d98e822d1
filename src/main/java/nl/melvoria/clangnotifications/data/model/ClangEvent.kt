package nl.melvoria.clangnotifications.data.model

/**
 * An event logged for the account with this user id. The map's keys and values must be non-null
 * strings.
 */
data class ClangEvent (val userId: String, val event: String, val data: Map<String, String>)
