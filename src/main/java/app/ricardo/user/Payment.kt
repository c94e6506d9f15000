/*
 * Payment destination whose orderId is buyNowId when present, otherwise orderId.
 */
package app.ricardo.user


data class Payment(val orderId: String) : DeepLinkDestination()
