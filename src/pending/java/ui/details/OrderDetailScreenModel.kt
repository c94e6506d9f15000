package ui.details

import app.ui.overlay.ListingContent
import app.base.compose.Consumable

/**
 * Data class for OrderDetailScreen
 **/
data class OrderDetailScreenModel(
    val orderModel: OrderDetailUiModel = OrderDetailUiModel(),
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val error: DetailState? = null,
    val navigationEvent: Consumable<OrderDetailNavigationEvent>? = null,
) : ListingContent
