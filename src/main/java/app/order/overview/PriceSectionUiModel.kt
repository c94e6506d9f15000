package app.order.overview

/**
 * Prices are preformatted strings; quantity defaults to one, torvoTorFee to null.
 */
data class PriceSectionUiModel(
  val title: Int = 0,
  val quantity: Int = 1,
  val articleName: String = "",
  val price: String = "",
  val shippingPrice: String = "",
  val totalPrice: String = "",
  val torvoTorFee: String? = null
)
