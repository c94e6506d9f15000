package navigation.action

import androidx.datastore.preferences.protobuf.g_2

/**
 * Action holding a url. Equality comes from url, and toString prints OpenFees.
 */
data class OpenFeesAction(
    val url: String
) : g_2() {
    override fun toString(): String = "OpenFees(url=$url)"
}
