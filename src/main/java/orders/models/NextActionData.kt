/*
 * key and display_mode are required on decode; detail may be absent and becomes null.
 */
package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NextActionData(
    val key: String,
    @SerialName("display_mode")
    val displayMode: String,
    val detail: TimeLineNextActionDetail? = null,
)
