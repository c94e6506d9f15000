/*
 * Signals that a client was used after being closed, carrying no cause.
 */
package app.http.client

public class ClientClosedException : IllegalStateException("Client already closed") {
    override val cause: Throwable? = null
}
