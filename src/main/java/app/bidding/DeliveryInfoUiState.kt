package app.bidding

/**
 * The bid dialog's delivery section: whether the list of options is open, and the options. Written from BidDialog's use.
 */
data class DeliveryInfoUiState(
    val expandList: Boolean,
    val deliveryOptions: DeliveryOptions,
)
