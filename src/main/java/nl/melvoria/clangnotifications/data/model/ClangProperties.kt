/*
 * Groups a user id, integration id and string key-value data.
 */
package nl.melvoria.clangnotifications.data.model

data class ClangProperties (val userId: String, val integrationId: String, val data: Map<String, String>)
