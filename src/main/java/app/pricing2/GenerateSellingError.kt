/*
 * Per-field errors; JSON keys title and description map to errorTitle and errorDescription, either
 * nullable.
 */
package app.pricing2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenerateSellingError(
    @SerialName("title")
    val errorTitle: InvalidApiRequest?,
    @SerialName("description")
    val errorDescription: InvalidApiRequest?
)
