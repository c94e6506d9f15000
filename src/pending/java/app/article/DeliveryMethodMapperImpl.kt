/*
 * Builds displayed delivery options from delivery items. Letter and parcel items share one path
 * that formats the recipient address. Only when the item is editable does that path ask the
 * shipping address interactor to verify the address, which is why mapping suspends. Pickup items
 * show the seller's zip code and city under a pickup label and always report cumulative shipping
 * as false. Each result carries a numeric delivery code derived from the legacy id.
 */
package app.article

import app.article2.VerificationStatus
import app.shipping.mapping.toShippingAddressDto
import ch.ricardo.shared.data.models.request.address.ShippingAddress
import checkout.shipping2.ShippingAddressInteractor
import com.lansano.otpublishers.headless.Internal.Helper.j_2
import com.qxl.Client.R

class DeliveryMethodMapperImpl(
    private val addresseInteractor: ShippingAddressInteractor,
) : DeliveryMethodMapper {
  override suspend fun map(item: DeliveryMethodItem, selected: Boolean): DeliveryOption2 {
    return when (item) {
      is DeliveryMethodItem.Parcel ->
          determineEditableAddress(item, item.shippingAddress, selected)
      is DeliveryMethodItem.Letter ->
          determineEditableAddress(item, item.shippingAddress, selected)
      is DeliveryMethodItem.Pickup -> {
        val address = item.seller.run { DeliveryAddress.Pickup(zipCode, city) }
        val deliveryId = getDeliveryCode(item)

        DeliveryOption2.WithoutEditableAddress(
            address = address,
            deliveryCode = deliveryId,
            addressLabel = R.string.Payment_Pickup_Address_Title,
            cumulativeShipping = false,
            cost = item.cost,
            iconRes = item.iconRes,
            label = item.shippingOption.label,
            isSelected = selected,
        )
      }
    }
  }

  /**
   * Passes the legacy id to j_2.e and falls back to 0 when that returns null.
   */
  private fun getDeliveryCode(item: DeliveryMethodItem) =
      j_2.e(item.shippingOption.legacyDeliveryId) ?: 0

  private fun formatAddress(shippingAddress: ShippingAddress): DeliveryAddress.Delivery {
    // First and last name are joined by one space, so "A" and "B" give "A B".
    val recipientName =
        "${shippingAddress.firstName} ${shippingAddress.lastName}"

    // Optional second line goes below the street, blank values are left out.
    val secondAddressLine =
        shippingAddress.secondaryAddressLine?.takeIf { it.isNotBlank() }?.let { "\n$it" } ?: ""

    // Street and number are joined by a space, and any second line follows a line break, for
    // example "Main Street 5\nFloor 2". Without a second line the text ends after the number.
    val recipientAddress =
        "${shippingAddress.primaryAddressLine} ${shippingAddress.streetNumber}$secondAddressLine"

    return DeliveryAddress.Delivery(
        recipientName = recipientName,
        primaryAddressLine = recipientAddress,
        zipCode = shippingAddress.zipCode,
        city = shippingAddress.city,
    )
  }

  private suspend fun determineEditableAddress(
      item: DeliveryMethodItem,
      shippingAddress: ShippingAddress,
      selected: Boolean
  ): DeliveryOption2 {
    // Non-editable items skip address verification entirely and give an option without an editable
    // address.
    if (!item.isEditable) {
      val address = formatAddress(shippingAddress)

      return DeliveryOption2.WithoutEditableAddress(
          address = address,
          deliveryCode = getDeliveryCode(item),
          addressLabel = R.string.Checkout_DeliveryAddress,
          isSelected = selected,
          cost = item.cost,
          cumulativeShipping = item.cumulativeShipping,
          iconRes = item.iconRes,
          label = item.shippingOption.label,
      )
    } else {
      // Verification runs before formatting, and its result, converted by VerificationStatus.from,
      // travels with the editable option.
      val address =
          VerificationStatus.from(
              addresseInteractor.verifyAddress(shippingAddress.toShippingAddressDto())
          )

      val deliveryAddress = formatAddress(shippingAddress)

      return DeliveryOption2.WithEditableAddress(
          address = deliveryAddress,
          deliveryCode = getDeliveryCode(item),
          addressLabel = R.string.Checkout_DeliveryAddress,
          isSelected = selected,
          cost = item.cost,
          cumulativeShipping = item.cumulativeShipping,
          addressVerificationStatus = address,
          iconRes = item.iconRes,
          label = item.shippingOption.label,
      )
    }
  }
}
