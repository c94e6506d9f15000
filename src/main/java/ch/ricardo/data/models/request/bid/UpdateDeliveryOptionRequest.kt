/*
 * Request body that carries only an offer id and a delivery option, under the JSON keys offer_id
 * and selected_delivery; both fields are non-null.
 */
package ch.ricardo.data.models.request.bid

import ch.ricardo.shared.data.models.request.checkout.DeliveryOption
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateDeliveryOptionRequest(@Json(name = "offer_id") val offerId: String,
                                       @Json(name = "selected_delivery") val deliveryOption: DeliveryOption,)
