/*
 * Maps a sold order's domain model to the seller's order-detail screen: five navigation entries
 * and the cancellation-related state shown inline. All five entries are always present, and only
 * the cancel-sale entry can be disabled. That entry is governed by the backend's secondary actions
 * when milestones exist, and by seller status and order age otherwise. The order state looks at
 * any cancellation record first and only then at the action flags and milestones.
 */
package orderdetails

import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import ui.details.ArticleDetailFactory
import ui.details.NavigationItemModel
import app.orderdetail.OrderDetailDomainModel
import ui.details.OrderDetailMapper
import ui.details.OrderDetailNavigation
import orderdetail.CancelOrderEvent
import cancellation.CancellationStatus
import order.OrderAction
import orderstatus.OrderStatus
import java.time.OffsetDateTime

class SoldOrderDetailsMapper(
    articleDetailFactory: ArticleDetailFactory
) : OrderDetailMapper(articleDetailFactory) {

    override fun buildNavigationItems(
        orderDetailDomainModel: OrderDetailDomainModel,
        orderDetailsScreenNavigation: OrderDetailNavigation
    ) = listOf(
        NavigationItemModel(
            titleRes = R.string.OrderDetailsPage_Help_Center_Title,
            subtitleRes = R.string.OrderDetailsPage_Sold_Help_Center_Subtitle,
            onClick = orderDetailsScreenNavigation::navigateToHelpCenter
        ), NavigationItemModel(
            titleRes = R.string.ProductDetails_RelistCTA,
            onClick = orderDetailsScreenNavigation::navigateToCopyRelist
        ), NavigationItemModel(
            titleRes = R.string.OrderDetailsPage_View_Summary_Title,
            onClick = orderDetailsScreenNavigation::navigateToSummary
        ), NavigationItemModel(
            titleRes = R.string.Selling_Status_RateBuyer,
            onClick = orderDetailsScreenNavigation::navigateToRate
        ), NavigationItemModel(
            titleRes = R.string.OrderDetailsPage_Cancel_Sale_Title,
            onClick = orderDetailsScreenNavigation::navigateToCancelSale,
            // With milestones the backend decides; otherwise cancelling is allowed
            // between 7 and 60 days after the order was created
            enabled = (orderDetailDomainModel.milesStones.isNotEmpty() and
                orderDetailDomainModel.secondaryActions.contains(OrderAction.REQUEST_CANCELATION)) or
                (orderDetailDomainModel.milesStones.isEmpty() and
                orderDetailDomainModel.sellerStatus.let { it !is OrderStatus.Cancelled && it !is OrderStatus.CancellationRequested }
                    .and(
                        orderDetailDomainModel.orderCreationDate?.let {
                            // These Boolean and/or calls are infix functions, not && or ||, so
                            // every operand is evaluated. A missing creation date makes the check
                            // false, which disables cancelling when there are no milestones.
                            with(OffsetDateTime.now()) {
                                // Both bounds are strict: an order created ten days ago passes,
                                // while one created exactly 7 or 60 days ago does not. The
                                // comparison is by instant, so offsets make no difference.
                                isAfter(it.plusDays(7)).and(isBefore(it.plusDays(60)))
                            }
                        } == true
                    ))
        )
    )

    override fun buildOrderState(order: OrderDetailDomainModel): CancelOrderEvent {
        order.cancellationDomainModel?.let { cancellation ->
            when (cancellation.status) {
                // Two reason codes get dedicated seller texts; any other reason for a cancelled
                // order goes through the inherited toOrderState.
                CancellationStatus.CANCELLED -> return when (cancellation.reason) {
                    "money-guard-late-shipping" -> CancelOrderEvent.Cancelled(
                        ofStringRes(R.string.Selling_Order_Cancellation_Reason_MG_Late_Shipping_Seller)
                    )
                    "money-guard-dispute-result" -> CancelOrderEvent.Cancelled(
                        ofStringRes(R.string.Selling_Order_Cancellation_Reason_MG_Dispute_Resolved_Seller)
                    )
                    else -> toOrderState(cancellation)
                }
                // A rejected cancellation is ignored, and the order falls through to the checks
                // below as if there were no cancellation.
                CancellationStatus.REJECTED -> Unit
                else -> return toOrderState(cancellation)
            }
        }
        val milestones = order.milesStones
        return when {
            // This branch is tested first, so an order with isActionRequired set reads as
            // Completed even if it would also count as unsupported.
            order.isActionRequired -> CancelOrderEvent.Completed(ofStringRes(R.string.OrderDetailsPage_Seller_InlineMessage_OrderCompleted_Title))
            // The order is unsupported when milestones exist but the next action is UNKNOWN, or
            // when there are no milestones and no seller status. For example, no milestones with a
            // non-null sellerStatus gives Open.
            milestones.isNotEmpty().and(order.primaryNextAction == OrderAction.UNKNOWN).or(
                milestones.isEmpty().and(order.sellerStatus == null)
            ) -> CancelOrderEvent.UnsupportedFeature
            else -> CancelOrderEvent.Open
        }
    }
}
