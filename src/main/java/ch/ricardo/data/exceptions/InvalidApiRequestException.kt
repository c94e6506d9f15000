/*
 * Exception carrying a request failure's numeric code, optional group, key and message.
 */
package ch.ricardo.data.exceptions

data class InvalidApiRequestException(
    val code: Int,
    val group: String?,
    val key: String,
    override val message: String,
) : Exception(message)
