/*
 * Carries the full URL that matched paymentSuccessPattern, left unparsed.
 */
package app.ricardo.user


data class PaymentSuccess(val url: String) : DeepLinkDestination()
