package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.JsonClass

/**
 * Simple data wrapper to collect push settings
 */
@JsonClass(generateAdapter = true)
public data class PushPreferenceModel(
  val buyer: BuyerPushPreferences,
  val seller: SellerPushPreferences
)
