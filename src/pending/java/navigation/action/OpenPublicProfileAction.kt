package navigation.action

import androidx.datastore.preferences.protobuf.g_2

/**
 * Action holding a username. Equality and hash come from username alone.
 */
data class OpenPublicProfileAction(
    val username: String
) : g_2() {
    override fun toString(): String = "OpenPublicProfile(username=$username)"
}
