/*
 * Holds a next action's key and display mode, both required strings read from snake_case JSON
 * names.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NextActionData(
    @Json(name = "key")
    val key: String,
    @Json(name = "display_mode")
    val displayMode: String
)
