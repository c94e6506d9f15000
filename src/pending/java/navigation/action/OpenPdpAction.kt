package navigation.action

import androidx.datastore.preferences.protobuf.g_2

/**
 * Action holding an article id. Equality and hash come from articleId alone.
 */
data class OpenPdpAction(
    val articleId: String
) : g_2() {
    override fun toString(): String = "OpenPdp(articleId=$articleId)"
}
