/*
 * Describes one marketing banner, with every field non-null; the JSON keys image_url and
 * image_name map to imageUrl and imageName.
 */
package ch.ricardo.data.models.response.marketing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingBanner(
    @param:Json(name = "image_url")
    val imageUrl: String,
    @param:Json(name = "image_name")
    val imageName: String,
    val link: String,
    val id: String,
    val title: String,
    val subtitle: String,
    val position: Int
)
