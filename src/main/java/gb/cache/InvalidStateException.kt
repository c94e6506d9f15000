/*
 * An IllegalStateException subtype that carries only a message, so callers can catch it on its
 * own.
 */
package gb.cache

class InvalidStateException(message: String) : IllegalStateException(message)
