/*
 * Models the delivery choices as a closed set. Pickup has only an id, while Parcel and Letter also
 * carry a nullable Money custom price.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money

/**
 * Because the interface is sealed, a when over these three cases needs no else branch.
 */
internal sealed interface DeliveryOptionSave {
  @JsonClass(generateAdapter = true) data class Pickup(
      @Json(name = "id") val id: String,
  ) : DeliveryOptionSave

  @JsonClass(generateAdapter = true) data class Parcel(
      @Json(name = "id") val id: String,
      @Json(name = "custom_price") val customPrice: Money?,
  ) : DeliveryOptionSave

  @JsonClass(generateAdapter = true) data class Letter(
      @Json(name = "id") val id: String,
      @Json(name = "custom_price") val customPrice: Money?,
  ) : DeliveryOptionSave
}
