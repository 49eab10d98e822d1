/*
 * Holds one title and value pair as an immutable value object.
 */
package nl.melvoria.clangnotifications.data.model

data class ClangPollData (val title: String, val value: String)
