package navigation.action

import androidx.datastore.preferences.protobuf.g_2

/**
 * Action holding a nickname. Equality and hash come from nickname alone.
 */
data class ShowSellerSearchResultAction(
    val nickname: String
) : g_2() {
    override fun toString(): String = "ShowSellerSearchResult(nickname=$nickname)"
}
