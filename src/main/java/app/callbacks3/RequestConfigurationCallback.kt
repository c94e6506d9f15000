package app.callbacks3

import app.httprequest.HttpRequestBuilder
/**
 * Implementations change the given HttpRequestBuilder in place; nothing is returned.
 */
interface RequestConfigurationCallback {
    fun configure(builder: HttpRequestBuilder)
}
