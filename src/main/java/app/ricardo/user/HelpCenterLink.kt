/*
 * Builds help-center links on top of BaseUrlBuilder. Each nested data class fixes its own path
 * remainder and passes its locale up together with the shared base URL. HelpPage passes an empty
 * remainder.
 */
package app.ricardo.user

import app.api.url.BaseUrlBuilder

abstract class HelpCenterLink(
    locale: String,
    override val urlRemainder: String,
) : BaseUrlBuilder("https://help.shop.example/hc", locale, urlRemainder) {
    override val baseUrl: String = "https://help.shop.example/hc"

    data class ContactForm(override val locale: String) : HelpCenterLink(locale, "/requests/new")
    data class HelpPage(override val locale: String) : HelpCenterLink(locale, "")
    data class LegalInformation(override val locale: String) : HelpCenterLink(
        locale,
        "/articles/115002934305-AGB-und-Reglemente",
    )
}
