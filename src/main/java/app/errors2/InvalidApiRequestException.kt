/*
 * Exception carrying numeric code, optional group, key and message, compared by value.
 */
package app.errors2

data class InvalidApiRequestException(
    val code: Int,
    val group: String?,
    val key: String,
    override val message: String
) : Exception(message)
