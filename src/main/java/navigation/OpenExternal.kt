/*
 * A Destination subtype that carries a single URL string as its argument.
 */
package navigation


data class OpenExternal(
    val url: String
): Destination()
