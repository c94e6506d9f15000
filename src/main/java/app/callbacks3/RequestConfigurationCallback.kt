package app.callbacks3

import app.httprequest.HttpRequestBuilder as d_2

/**
 * Implementations change the given d_2 builder in place; nothing is returned.
 */
interface RequestConfigurationCallback {
    fun configure(builder: d_2)
}
