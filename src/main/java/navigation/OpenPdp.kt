/*
 * A Destination subtype carrying one article identifier string, compared by value.
 */
package navigation


data class OpenPdp(
    val articleId: String,
): Destination()
