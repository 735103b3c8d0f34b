/*
 * Module-internal holder for a single session id string.
 */
package session2

internal data class SessionDetails(
    val sessionId: String
)
