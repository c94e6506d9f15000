package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A listing's state, under the wire names the app's ArticleStatus reads.
 */
@Serializable
enum class ListingStatus {
    @SerialName("open") OPEN,
    @SerialName("closed") CLOSED,
    @SerialName("banished") BANISHED,
}
