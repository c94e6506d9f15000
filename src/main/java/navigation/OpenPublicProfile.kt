/*
 * A Destination subtype carrying one username string, compared by value as a data class.
 */
package navigation


data class OpenPublicProfile(
    val username: String,
): Destination()
