/*
 * Strings already starting with the site's base URL stay as they are; others get the base
 * prefixed, with a slash inserted when missing.
 */
package ui.helpers

fun String.toAbsoluteUrl() = this.takeIf { it.startsWith("https://www.marketplace.example") } ?: StringBuilder("https://www.marketplace.example").apply {
    if (this@toAbsoluteUrl.startsWith("/").not()) append("/")
}.append(this).toString()
