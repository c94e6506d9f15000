/*
 * Holds a named URL; both fields are required, and toString prints it under the label
 * Transformation.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobilesharedkmp.network.frontendmobileapi.product.models.Transformation")
data class Transformation2(
    val name: String,
    val url: String
) {
    override fun toString(): String = "Transformation(name=$name, url=$url)"
}
