/*
 * Declares a contract pairing a string label with an untyped, nullable payload.
 */
package checkout.model

interface Payload {
    val label: String
    val payload: Any?
}
