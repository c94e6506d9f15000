package app.mapper

import com.squareup.moshi.Json

/**
 * The state of an article's listing: open for bids or purchase, closed, or banished.
 */
enum class ArticleStatus {
    @Json(name = "open") OPEN,
    @Json(name = "closed") CLOSED,
    @Json(name = "banished") BANISHED
}
