/*
 * Describes one marketing teaser, which has the banner's fields except subtitle; image_url and
 * image_name map to camelCase properties.
 */
package ch.ricardo.data.models.response.marketing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingTeaser(
    @param:Json(name = "image_url")
    val imageUrl: String,
    @param:Json(name = "image_name")
    val imageName: String,
    val link: String,
    val id: String,
    val title: String,
    val position: Int
)
