package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.JsonClass

/**
 * Simple data wrapper to collect email settings
 */
@JsonClass(generateAdapter = true)
public data class EmailPreferenceModel(
  val general: GeneralEmailPreferences,
  val buyer: BuyerEmailPreferences,
  val seller: SellerEmailPreferences
)
