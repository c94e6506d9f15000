package ch.ricardo.lanberel.base.data

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * article is required. torvotor_enabled may be absent, and then it defaults to null.
 */
@JsonClass(generateAdapter = true)
internal data class PostListingResponse(
    @Json(name = "article") val article: Article,
    @Json(name = "torvotor_enabled") val moneyguarded: Boolean? = null,
)
