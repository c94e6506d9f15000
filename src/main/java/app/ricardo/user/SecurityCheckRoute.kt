/*
 * Route to the security-check page built on BaseUrlBuilder with a fixed base URL and path. Its
 * SecurityFlow case supplies only the locale.
 */
package app.ricardo.user

import app.api.url.BaseUrlBuilder

sealed class SecurityCheckRoute(locale: String) : BaseUrlBuilder(
    baseUrl = "https://www.marketplace.example",
    locale = locale,
    urlRemainder = "/security-check"
) {
    override val baseUrl: String = "https://www.marketplace.example"
    override val urlRemainder: String = "/security-check"

    data class SecurityFlow(
        override val locale: String
    ) : SecurityCheckRoute(locale)

}
