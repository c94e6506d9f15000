/*
 * Error detail whose property names are its JSON keys; code, key and message are required, group
 * nullable.
 */
package app.pricing2

import kotlinx.serialization.Serializable

@Serializable
data class InvalidApiRequest(
    val code: Int,
    val group: String?,
    val key: String,
    val message: String
)
