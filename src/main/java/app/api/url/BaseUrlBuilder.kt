package app.api.url

abstract class BaseUrlBuilder(
    @JvmField val baseUrl: String,
    locale: String,
    urlRemainder: String,
) {
    abstract fun getPath(): String
    abstract fun getRemainder(): String
    open fun getBaseUrl() = baseUrl

    fun buildUrl(): String {
        val result = StringBuilder()
        result.append(getBaseUrl())
        // A slash is added only when neither side already has one, so "base" plus "v1" gives
        // "base/v1".
        if (getBaseUrl().lastOrNull() != '/' && getPath().firstOrNull() != '/') {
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
