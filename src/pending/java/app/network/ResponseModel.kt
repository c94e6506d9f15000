/*
 * Immutable HTTP response kept with the request that produced it. The init block rejects any
 * status code outside 200..599.
 */
package app.network

import app.request.RequestModel
import java.net.HttpCookie
import org.json.JSONException
import org.json.JSONObject

data class ResponseModel(
    val statusCode: Int,
    val message: String,
    val headers: Map<String, String>,
    val cookies: Map<String, HttpCookie>,
    val body: String?,
    val timestamp: Long,
    val requestModel: RequestModel,
) {
    init {
        require(statusCode in 200..599) { "Status code must be between 2xx and 5xx!" }
    }

    /**
     * Returns null when the body is null or is not valid JSON, so callers never see a
     * JSONException.
     */
    fun toJson(): JSONObject? {
        body?.let {
            return try { JSONObject(it) } catch (e: JSONException) { null }
        } ?: return null
    }

    /**
     * 418 falls inside 200..599, so the copy passes the init check.
     */
    fun copyWithTeapotStatus(): ResponseModel = copy(statusCode = 418)
}
