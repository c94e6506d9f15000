/*
 * Maps a buyer's order detail model into the screen's navigation entries and its cancellation or
 * completion state. buildNavigationItems builds a fixed list of actions. It adds a resell entry
 * when isAfterCutoff accepts the seller consent date and the buyer status allows it, and it drops
 * payment information for pickup or secured orders. buildOrderState checks its cases in order: a
 * non-rejected cancellation, then isActionRequired, then unsupported order shapes, and it defaults
 * to Open. Money-guard cancellations show the total minus the torvoTorFee, formatted through
 * MoneyFormatter.
 */
package app.orderdetails2

import app.selvifen.BoughtArticleStatus
import app.common2.DateFilter
import app.orderdetail.OrderDetailDomainModel
import shipping.ShippingMethodChecker
import cancellation.CancellationStatus
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import money.Money
import money.MoneyFormatter
import order.OrderAction
import orderdetail.CancelOrderEvent
import ui.details.ArticleDetailFactory
import ui.details.NavigationItemModel
import ui.details.OrderDetailMapper
import ui.details.OrderDetailNavigation

internal class OrderDetailsItemsMapper(
    userMessageMapper: ArticleDetailFactory,
    private val supportedFeature: DateFilter,
    private val currencyFormatter: MoneyFormatter,
) : OrderDetailMapper(userMessageMapper) {

    override fun buildNavigationItems(
        orderDetailDomainModel: OrderDetailDomainModel,
        orderDetailsScreenNavigation: OrderDetailNavigation,
    ): List<NavigationItemModel> {
        // A missing consent date counts as unsupported, and isAfterCutoff receives the date's
        // toString text rather than the date object.
        val isResellSupported = orderDetailDomainModel.sellerConsentDate
            ?.let { supportedFeature.isAfterCutoff(it.toString()) }
            ?: false
        // Resell appears only for ToBeRatedStatus, AllDone or any DeliveryStatus subtype (an is
        // check, not equality). Other statuses, a null status or an unsupported date give null.
        val resell = when {
            !isResellSupported -> null
            orderDetailDomainModel.buyerStatus == BoughtArticleStatus.ToBeRatedStatus
                    || orderDetailDomainModel.buyerStatus == BoughtArticleStatus.AllDone
                    || orderDetailDomainModel.buyerStatus is BoughtArticleStatus.DeliveryStatus ->
                NavigationItemModel(
                    R.string.ProductDetails_ResellBoughtCTA,
                    action = orderDetailsScreenNavigation::navigateToCheckout
                )
            else -> null
        }

        // listOfNotNull drops an absent resell or payment entry, so the order is resell, help
        // center, summary, rate, payment; for example, a pickup order with no consent date yields
        // three entries.
        return listOfNotNull(
            resell,
            NavigationItemModel(
                R.string.OrderDetailsPage_Help_Center_Title,
                R.string.OrderDetailsPage_Bought_Help_Center_Subtitle,
                orderDetailsScreenNavigation::navigateToHelpCenter
            ),
            NavigationItemModel(
                R.string.OrderDetailsPage_View_Summary_Title,
                action = orderDetailsScreenNavigation::navigateToSummary
            ),
            NavigationItemModel(
                R.string.Buying_Status_RateSeller,
                action = orderDetailsScreenNavigation::navigateToRate
            ),
            if (ShippingMethodChecker.isPickup(orderDetailDomainModel.shippingMethodId) || orderDetailDomainModel.isSecured) null else {
                // Payment details are offered only for orders that are neither pickup nor secured.
                NavigationItemModel(
                    R.string.OrderDetailsPage_Payment_Information_Title,
                    R.string.OrderDetailsPage_Payment_Information_Subtitle,
                    orderDetailsScreenNavigation::openPaymentDetails
                )
            }
        )
    }

    override fun buildOrderState(order: OrderDetailDomainModel): CancelOrderEvent {
        val cancellation = order.cancellationDomainModel
        return when {
            // A rejected cancellation falls through to the later checks as if there were no
            // cancellation.
            cancellation != null && cancellation.status != CancellationStatus.REJECTED -> {
                // For example, a total of 10000 cents and a fee of 500 cents show 9500 cents. The
                // value is computed for every non-rejected cancellation but is used only by the
                // two money-guard reasons.
                val priceToShowOnMGCancellation =
                    Money(order.totalPrice.cents - order.torvoTorFee.cents)

                // Only CANCELLED with one of the two matching reason strings gets a custom
                // message; any other status or reason uses the cancellation's own toOrderState.
                when (cancellation.status) {
                    CancellationStatus.CANCELLED -> {
                        when (cancellation.reason) {
                            "money-guard-late-shipping" -> CancelOrderEvent.Cancelled(
                                TextModel.WithParams(
                                    R.string.Selling_Order_Cancellation_Reason_MG_Late_Shipping_Buyer,
                                    listOf(currencyFormatter.format(priceToShowOnMGCancellation))
                                )
                            )

                            "money-guard-dispute-result" -> CancelOrderEvent.Cancelled(
                                TextModel.WithParams(
                                    R.string.Selling_Order_Cancellation_Reason_MG_Dispute_Resolved_Buyer,
                                    listOf(currencyFormatter.format(priceToShowOnMGCancellation))
                                )
                            )

                            else -> cancellation.toOrderState()
                        }
                    }
                    else -> cancellation.toOrderState()
                }
            }
            // This is checked before the unsupported test, so an order for which isActionRequired
            // is true becomes Completed whatever its milestones are.
            order.isActionRequired() -> CancelOrderEvent.Completed(
                ofStringRes(R.string.OrderDetailsPage_Buyer_InlineMessage_OrderCompleted_Title)
            )
            else -> {
                // An order is unsupported when milestones exist but the next action is UNKNOWN, or
                // when there are no milestones and no buyer status; && binds before ||.
                val unsupportedOrder =
                    order.milesStones.isNotEmpty() && order.primaryNextAction == OrderAction.UNKNOWN
                        || order.milesStones.isEmpty() && order.buyerStatus == null
                when {
                    unsupportedOrder -> CancelOrderEvent.UnsupportedFeature
                    else -> CancelOrderEvent.Open
                }
            }
        }
    }
}
