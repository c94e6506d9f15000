/*
 * Destination holding order id, payin id and redirect URL strings, compared by value.
 */
package app.ricardo.user


internal data class AdyenRedirect(
    val orderId: String,
    val payinId: String,
    val redirectUrl: String
) : DeepLinkDestination()
