/*
 * One-URL DeepLinkDestination subtype, compared and printed via its URL field.
 */
package app.ricardo.user


internal data class SellingPayouts(val url: String) : DeepLinkDestination()
