/*
 * Holds one saved record for Moshi; uuid, condition, images, attributes and save_date are
 * required, while the text fields and every nested option object may be null.
 */
package ch.ricardo.lanberel.save.data

import calsario.ItemCondition
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * attributes maps a name to a set of values, e.g. "color" to ["red","blue"]; images may be empty
 * but not null.
 */
@JsonClass(generateAdapter = true)
internal data class LanbeRelSave(
  @Json(name = "uuid") val uuid: String,
  @Json(name = "title") val title: String?,
  @Json(name = "description") val description: String?,
  @Json(name = "condition") val condition: ItemCondition,
  @Json(name = "product_type") val productType: ProductTypeSave?,
  @Json(name = "prices") val prices: PricesSave?,
  @Json(name = "images") val images: List<ImageSave>,
  @Json(name = "attributes") val attributes: Map<String, Set<String>>,
  @Json(name = "extra_pickup_option") val extraPickupOption: ExtraPickupOptionSave?,
  @Json(name = "delivery_option") val deliveryOption: DeliveryOptionSave?,
  @Json(name = "boost") val boost: BoostSave?,
  @Json(name = "save_date") val saveDate: Instant,
  @Json(name = "timing_configuration") val timingConfiguration: TimingConfigurationSave?,
)
