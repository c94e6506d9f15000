/*
 * Holds a product type as three required strings, read and written under identical JSON key names.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductTypeSave(
    @Json(name = "key") val key: String,
    @Json(name = "name") val name: String,
    @Json(name = "source") val source: String
)
