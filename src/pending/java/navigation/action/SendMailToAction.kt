package navigation.action

import androidx.datastore.preferences.protobuf.g_2

/**
 * Action holding a url. Equality comes from url, and toString prints SendMailTo.
 */
data class SendMailToAction(
    val url: String
) : g_2() {
    override fun toString(): String = "SendMailTo(url=$url)"
}
