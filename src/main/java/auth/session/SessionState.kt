/*
 * Wraps credentials in a session state; Authenticated is the only subtype, so every state carries
 * credentials.
 */
package auth.session

sealed class SessionState(open val credentials: Credentials2) {

    class Authenticated(override val credentials: Credentials2) : SessionState(credentials)
}
