/*
 * Lists billing states; each Moshi @Json name equals its description, so JSON and description use
 * the same lowercase strings.
 */
package app.article2

import com.squareup.moshi.Json

enum class BillingState(val description: String) {
    @Json(name = "open") OPEN("open"),
    @Json(name = "due") DUE("due"),
    @Json(name = "reminded") REMINDED("reminded"),
    @Json(name = "warned") WARNED("warned"),
    @Json(name = "blocked") BLOCKED("blocked"),
    @Json(name = "collection") COLLECTION("collection")
}
