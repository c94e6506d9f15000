/*
 * Turns the buyer's next order action into a title and description message for the order detail
 * screen. It is one ArticleDetailFactory implementation, the type that OrderDetailsItemsMapper
 * passes to its base class.
 */
package app.orderdetails2

import app.orderdetail.MilestoneDomainModel
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R
import order.OrderAction
import ui.details.ArticleDetailFactory
import ui.details.MessageModel

internal class OrderStatusMessageMapper : ArticleDetailFactory {

    /**
     * The milestones argument is ignored. Only three waiting actions produce a message, and every
     * other action, including null, returns null.
     */
    override fun createDetail(orderAction: OrderAction?, milestones: List<MilestoneDomainModel>): MessageModel? =
        when (orderAction) {
            // The two shipping-wait cases share the delivery title and differ only in their
            // description.
            OrderAction.NO_ACTION_WAITING_FOR_SELLER_TO_SHIP -> MessageModel(
                title = TextModel.WithParams(R.string.OrderDetailsPage_Buyer_Message_Delivery_Title),
                description = TextModel.WithParams(R.string.OrderDetailsPage_Buyer_Message_Delivery_Description_Not_Shipped)
            )

            OrderAction.NO_ACTION_WAITING_FOR_DELIVERY -> MessageModel(
                title = TextModel.WithParams(R.string.OrderDetailsPage_Buyer_Message_Delivery_Title),
                description = TextModel.WithParams(R.string.OrderDetailsPage_Buyer_Message_Delivery_Description_Shipped_Tracked)
            )

            OrderAction.NO_ACTION_WAITING_ONGOING_DISPUTE -> MessageModel(
                title = TextModel.WithParams(R.string.OrderDetailsPage_Buyer_Message_Dispute_Title),
                description = TextModel.WithParams(R.string.OrderDetailsPage_Buyer_Message_Dispute_Description)
            )

            else -> null
        }
}
