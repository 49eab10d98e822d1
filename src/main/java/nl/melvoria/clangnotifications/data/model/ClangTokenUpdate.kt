/*
 * Pairs an id with a new token string as a value object.
 */
package nl.melvoria.clangnotifications.data.model

data class ClangTokenUpdate (val id: String, val newToken: String)
