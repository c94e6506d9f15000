/*
 * Wraps an optional pickup delivery option that defaults to null when the JSON omits it.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ExtraPickupOptionSave(
    @Json(name = "delivery_option") val deliveryOption: DeliveryOptionSave.Pickup? = null,
)
