/*
 * Serializable image entry holding a required integer index plus a list of Transformation2 values,
 * with value-style equality and hashing over both fields.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.product.models.Image")
class Image2(
  @SerialName("index")
  val index: Int,

  // Optional: an absent list decodes as empty, and an empty list is left out when encoding.
  @SerialName("transformations")
  val transformations: List<Transformation2> = emptyList(),
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Image2) return false

    if (index != other.index) return false
    // List equality is element-wise and order-sensitive, so the same transformations in another
    // order make two images unequal.
    if (transformations != other.transformations) return false

    return true
  }

  /**
   * Example: index 3 with an empty list gives 31 * 3 + 1 = 94, because an empty list hashes to 1.
   */
  override fun hashCode(): Int {
    var result = index.hashCode()
    result = 31 * result + transformations.hashCode()
    return result
  }

  override fun toString() = "Image(" +
      "index=$index" +
      ", transformations=$transformations" +
      ")"
}
