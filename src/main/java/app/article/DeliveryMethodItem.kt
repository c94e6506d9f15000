/*
 * Models one delivery choice for an article as one of three kinds, each holding the delivery
 * option, its cost, whether shipping is cumulative and whether the address may be edited. The icon
 * resource is fixed per kind by the constructor call to the base class, so callers never pass it.
 */
package app.article

import ch.ricardo.checkout.completion.data.network.DeliveryOption
import ch.ricardo.shared.data.models.request.address.ShippingAddress
import ch.ricardo.shared.data.models.response.product.Seller
import com.qxl.Client.R
import money2.Currency as Money

sealed class DeliveryMethodItem(
    open val shippingOption: DeliveryOption,
    val iconRes: Int,
    open val cost: Money,
    open val cumulativeShipping: Boolean,
    open val isEditable: Boolean,
) {
  data class Letter(
      override val shippingOption: DeliveryOption,
      override val cost: Money,
      override val cumulativeShipping: Boolean,
      override val isEditable: Boolean,
      val shippingAddress: ShippingAddress,
  ) : DeliveryMethodItem(shippingOption, R.drawable.ic_email, cost, cumulativeShipping, isEditable)

  data class Parcel(
      override val shippingOption: DeliveryOption,
      override val cost: Money,
      override val cumulativeShipping: Boolean,
      override val isEditable: Boolean,
      val shippingAddress: ShippingAddress,
  ) : DeliveryMethodItem(shippingOption, R.drawable.ic_parcel, cost, cumulativeShipping, isEditable)

  /**
   * Pickup has no editable address because it always passes false for isEditable, and it keeps the
   * seller instead of a shipping address.
   */
  data class Pickup(
      override val shippingOption: DeliveryOption,
      override val cost: Money,
      override val cumulativeShipping: Boolean,
      val seller: Seller,
  ) : DeliveryMethodItem(shippingOption, R.drawable.ic_location, cost, cumulativeShipping, false)
}
