/*
 * Serializable value pairing a PaymentType, read from the required key "method", with a
 * TransactionMethod2 from the required key "transaction_method". Equality, hashing and the text
 * form are all built from just these two fields.
 */
package product.models

import app.payment.models.TransactionMethod2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.product.models.ComputePaymentMethod")
class ComputePaymentMethod2(
  @SerialName("method")
  val paymentType: PaymentType,

  @SerialName("transaction_method")
  val transactionMethod: TransactionMethod2,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ComputePaymentMethod2) return false

    if (paymentType != other.paymentType) return false
    if (transactionMethod != other.transactionMethod) return false

    return true
  }

  /**
   * Combines the two field hashes with the 31 multiplier, so objects that equals treats as equal
   * also hash alike.
   */
  override fun hashCode(): Int {
    var result = paymentType.hashCode()
    result = 31 * result + transactionMethod.hashCode()
    return result
  }

  override fun toString() = "ComputePaymentMethod(" +
      "paymentType=$paymentType" +
      ", transactionMethod=$transactionMethod" +
      ")"
}
