/*
 * Joins base URL, locale and remainder into one string, adding a slash between two parts only when
 * neither side already has one.
 */
package app.api.url

abstract class BaseUrlBuilder(
    open val baseUrl: String,
    open val locale: String,
    open val urlRemainder: String,
) {
    // The URL is the base, the locale and the remainder (e.g. base/de/security-check).
    fun getPath(): String = locale
    fun getRemainder(): String = urlRemainder

    fun buildUrl(): String {
        val result = StringBuilder()
        result.append(baseUrl)
        if (baseUrl.lastOrNull() != '/' && getPath().firstOrNull() != '/') {
            result.append("/")
        }
        result.append(getPath())
        if (getPath().lastOrNull() != '/' && getRemainder().firstOrNull() != '/') {
            result.append("/")
        }
        result.append(getRemainder())
        return result.toString()
    }
}
