/*
 * Serializable error payload; all four properties lack defaults, so decoding fails if any is
 * missing.
 */
package errors2

import kotlinx.serialization.Serializable

@Serializable
data class ErrorModel(
    val code: Int,
    val group: String,
    val key: String,
    val message: String,
)
