/*
 * Maps each step of an order timeline to the string resources that describe it, almost all of them
 * named for the seller timeline. Two read-only maps pair an OrderMilestone or an OrderAction with
 * a MilestoneTranslation holding resource ids. The two TimelineTranslationResolver overrides are
 * plain key lookups into those maps: closed translations come from the milestone map and open
 * translations from the next-step map. Any key that is not listed yields null, so callers must
 * handle a missing entry. Both maps are built when the instance is constructed and never changed,
 * so no call order is required.
 */
package app.timeline

import com.qxl.Client.R
import orderdetails2.MilestoneTranslation
import orderdetails2.TimelineTranslationResolver
import order.OrderAction
import order.OrderMilestone

/**
 * Holds no state other than the two maps, and each instance builds its own copies of them when
 * constructed. Adding support for a new milestone or action means adding an entry to the matching
 * map; neither resolver method needs to change.
 */
internal class OrderTimelineTexts : TimelineTranslationResolver {
    @JvmField
    val milestoneTexts = mapOf(
        OrderMilestone.ORDER_CREATED to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_ItemSold_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_ItemSold_Subtitle,
        ),
        OrderMilestone.SELLER_MARKED_AS_HANDED_OVER to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Pickup_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Pickup_Subtitle
        ),
        OrderMilestone.BUYER_MARKED_AS_PAID to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Payment_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Payment_Subtitle
        ),
        OrderMilestone.SELLER_MARKED_AS_PAYMENT_RECEIVED to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Payment_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Payment_ReceivedSubtitle
        ),
        OrderMilestone.DELIVERY_OPERATOR_MARKED_AS_SHIPPED to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Shipping_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_PostShipping_ItemSent_Subtitle
        ),
        OrderMilestone.DELIVERY_OPERATOR_MARKED_AS_DELIVERED to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Shipping_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_PostShipping_ItemDelivered_Description
        ),
        OrderMilestone.SELLER_MARKED_AS_SHIPPED to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Shipping_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_OtherShipping_ItemSent_Description
        ),
        OrderMilestone.BUYER_MARKED_AS_RECEIVED to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Shipping_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_OtherShipping_ItemReceived_Description
        ),
        OrderMilestone.BUYER_MARKED_AS_HANDED_OVER to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Pickup_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Pickup_ItemReceived_Description
        ),
        OrderMilestone.CANCELATION_REQUESTED_BY_SELLER to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_CancellationRequested_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_CancellationRequested_Description
        ),
        OrderMilestone.CANCELATION_REQUESTED_BY_ADMIN to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_CancellationRequested_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Cancellation_AdminRequested
        ),
        OrderMilestone.CANCELATION_APPROVED_BY_BUYER to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_CancellationRequested_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Cancellation_BuyerAccepted
        ),
        OrderMilestone.CANCELATION_REJECTED_BY_BUYER to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_CancellationRequested_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Cancellation_BuyerRejected
        ),
        OrderMilestone.CANCELATION_APPROVED_BY_ADMIN to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_CancellationRequested_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Cancellation_AdminAccepted
        ),
        OrderMilestone.CANCELATION_REJECTED_BY_ADMIN to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_CancellationRequested_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Cancellation_AdminRejected
        ),
        OrderMilestone.CANCELATION_APPROVED_AUTOMATICALLY to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_CancellationRequested_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Cancellation_AutoAccepted
        ),
        OrderMilestone.CANCELATION_APPLIED_DUE_TO_LATE_SHIPPING to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_CancellationRequested_Title,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Timeline_CancelledAuto
        ),
        OrderMilestone.ORDER_COMPLETED_BY_CANCELLATION to MilestoneTranslation(R.string.OrderDetailsPage_Seller_Timeline_NextStep_SaleCancelled),
        OrderMilestone.ORDER_COMPLETED to MilestoneTranslation(R.string.OrderDetailsPage_Seller_Timeline_NextStep_SaleCompleted),

        OrderMilestone.MONEY_DISTRIBUTED to MilestoneTranslation(
            R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Money_Distributed_Title ,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Timeline_ItemValidated
        ),
        OrderMilestone.MONEY_UNLOCK_AUTHORIZED to MilestoneTranslation(
            R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Money_Distributed_Title ,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Timeline_ItemValidated
        ),

        OrderMilestone.DISPUTE_SUBMITTED_BY_BUYER to MilestoneTranslation(
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Timeline_ComplaintTitle,
            R.string.OrderDetailsPage_Seller_Timeline_Milestone_Timeline_ComplaintSubmitted,
        ),
    )

    // Next steps only carry a subtitle; the title stays empty
    @JvmField
    val nextStepTexts = mapOf(
        OrderAction.NO_ACTION_WAITING_FOR_BUYER_TO_PAY to MilestoneTranslation(null, R.string.OrderDetailsPage_Seller_Timeline_NextStep_WaitForPayment),
        OrderAction.NO_ACTION_WAITING_FOR_ARTICLE_INSPECTION to MilestoneTranslation(null, R.string.OrderDetailsPage_Seller_Timeline_NextStep_Timeline_ToVerify_Title),
        OrderAction.SHIP_AS_TRACKED to MilestoneTranslation(null, R.string.OrderDetailsPage_Seller_Timeline_NextStep_SendItem),
        OrderAction.SHIP to MilestoneTranslation(null, R.string.OrderDetailsPage_Seller_Timeline_NextStep_SendItem),
        OrderAction.RATE to MilestoneTranslation(null, R.string.OrderDetailsPage_Seller_Timeline_NextStep_RateBuyer),
        OrderAction.NO_ACTION_WAITING_ONGOING_DISPUTE to MilestoneTranslation(null, R.string.OrderDetailsPage_Seller_Timeline_NextStep_Timeline_WaitForComplaint),
        OrderAction.MARK_AS_HANDED_OVER to MilestoneTranslation(null, R.string.OrderDetailsPage_Seller_Timeline_NextStep_HandOver),
        OrderAction.MARK_AS_PAYMENT_RECEIVED to MilestoneTranslation(null, R.string.OrderDetailsPage_Seller_Timeline_NextStep_WaitForPayment),
        OrderAction.MARK_AS_PAYMENT_RECEIVED_BYPASS_BUYER to MilestoneTranslation(null, R.string.OrderDetailsPage_Seller_Timeline_NextStep_WaitForPayment),
        OrderAction.WAIT_FOR_CANCELATION_ANSWER to MilestoneTranslation(null, R.string.OrderDetailsPage_Seller_Timeline_NextStep_CancellationInProgress),
    )

    /**
     * Returns the milestoneTexts entry for the key, or null when the milestone has no entry, so
     * the inferred return type is a nullable MilestoneTranslation. For example,
     * CANCELATION_REJECTED_BY_ADMIN resolves to the CancellationRequested title with the
     * Cancellation_AdminRejected subtitle. BUYER_MARKED_AS_HANDED_OVER resolves to the Pickup
     * title with the Pickup_ItemReceived subtitle, whereas SELLER_MARKED_AS_HANDED_OVER keeps the
     * plain Pickup subtitle.
     */
    override fun resolveClosedTranslation(key: OrderMilestone) = milestoneTexts[key]
    /**
     * Returns the nextStepTexts entry for the action, or null for any action not listed. Several
     * actions collapse to one text. SHIP and SHIP_AS_TRACKED both give SendItem.
     * NO_ACTION_WAITING_FOR_BUYER_TO_PAY, MARK_AS_PAYMENT_RECEIVED and
     * MARK_AS_PAYMENT_RECEIVED_BYPASS_BUYER all give WaitForPayment. A caller therefore cannot
     * recover the exact action from the returned text.
     */
    override fun resolveOpenTranslation(key: OrderAction) = nextStepTexts[key]
}
