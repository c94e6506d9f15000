/*
 * Holds an address's parts as separate strings, defaulting to empty, plus a numeric title.
 */
package app.order.overview

data class PurchaseOverviewAddressSectionModel(
  val title: Int = 0,
  val fullName: String = "",
  val fullStreet: String = "",
  val additionalAddressInfo: String = "",
  val zipCode: String = "",
  val city: String = "",
  val country: String = ""
)
