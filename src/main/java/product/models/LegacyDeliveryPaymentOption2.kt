/*
 * Serializable wrapper that holds a single Payment under the JSON key "method". Equality and
 * hashing delegate entirely to that field, so options with equal payments behave the same as map
 * keys or set entries.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.product.models.LegacyDeliveryPaymentOption")
class LegacyDeliveryPaymentOption2(
  @SerialName("method")
  val payment: Payment,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LegacyDeliveryPaymentOption2) return false

    if (payment != other.payment) return false

    return true
  }

  override fun hashCode() = payment.hashCode()

  override fun toString() = "LegacyDeliveryPaymentOption(" +
      "payment=$payment" +
      ")"
}
