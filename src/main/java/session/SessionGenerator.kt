/*
 * Contract for producing the string id of each new session.
 */
package session

/**
 * Makes the id of a new session.
 */
interface SessionGenerator {

    fun generateSessionId(): String
}
