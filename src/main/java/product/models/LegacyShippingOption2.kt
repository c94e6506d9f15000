/*
 * Serializable shipping option whose equals, hashCode and toString all run over the same seven
 * fields in declaration order, which keeps the three consistent with one another.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import money.DecimalMoneySerializer
import money.Money

/**
 * method_id, cost and is_cumulative_shipping are required; condition, label, package_id and
 * payment_options are optional and fall back to null, so an absent key and an explicit null decode
 * alike. cost is read and written with DecimalMoneySerializer.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.product.models.LegacyShippingOption")
class LegacyShippingOption2(
  @SerialName("method_id")
  val methodId: Int,

  @SerialName("condition")
  val condition: String? = null,

  @SerialName("cost")
  @Serializable(with = DecimalMoneySerializer::class)
  val cost: Money,

  @SerialName("is_cumulative_shipping")
  val isCumulativeShipping: Boolean,

  @SerialName("label")
  val label: String? = null,

  @SerialName("package_id")
  val packageId: Int? = null,

  @SerialName("payment_options")
  val paymentOptions: List<LegacyDeliveryPaymentOption2>? = null,
) {

  /**
   * Compares every field, using Money's own equals for cost and comparing paymentOptions element
   * by element in order; a null list and an empty list are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LegacyShippingOption2) return false

    if (methodId != other.methodId) return false
    if (condition != other.condition) return false
    if (cost != other.cost) return false
    if (isCumulativeShipping != other.isCumulativeShipping) return false
    if (label != other.label) return false
    if (packageId != other.packageId) return false
    if (paymentOptions != other.paymentOptions) return false

    return true
  }

  /**
   * Each nullable field adds 0 when null, so an option with no condition, label, package or
   * payment options has a hash that depends only on methodId, cost and isCumulativeShipping, with
   * each step multiplied by 31.
   */
  override fun hashCode(): Int {
    var result = methodId.hashCode()
    result = 31 * result + (condition?.hashCode() ?: 0)
    result = 31 * result + cost.hashCode()
    result = 31 * result + isCumulativeShipping.hashCode()
    result = 31 * result + (label?.hashCode() ?: 0)
    result = 31 * result + (packageId?.hashCode() ?: 0)
    result = 31 * result + (paymentOptions?.hashCode() ?: 0)
    return result
  }

  /**
   * Lists all fields, printing nulls as "null" and cost in whatever form Money's toString gives.
   */
  override fun toString() = "LegacyShippingOption(" +
      "methodId=$methodId" +
      ", condition=$condition" +
      ", cost=$cost" +
      ", isCumulativeShipping=$isCumulativeShipping" +
      ", label=$label" +
      ", packageId=$packageId" +
      ", paymentOptions=$paymentOptions" +
      ")"
}
