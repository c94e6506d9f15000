/*
 * Holds the ids, location, selected option id and shipping options for editing delivery;
 * @Parcelize generates its Parcelable implementation.
 */
package ch.ricardo.ui.product.editdelivery

import android.os.Parcelable
import ch.ricardo.shared.data.models.LegacyShippingOption
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditDeliveryArgs(
    val offerId: String,
    val currentBidId: String,
    val city: String,
    val zipCode: String,
    val selectedShippingOptionId: Int,
    val shippingOptions: List<LegacyShippingOption>,
) : Parcelable
