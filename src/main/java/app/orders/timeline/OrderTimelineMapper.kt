/*
 * Maps order timeline events to the string resources shown for them. Past milestones, typed as
 * OrderMilestone, get a title and usually a description; pending actions, typed as OrderAction,
 * get only a description. Each instance builds two read-only maps once, and the two resolver
 * overrides are plain lookups into them. Any milestone or action without an entry resolves to
 * null. Nothing changes after construction, so calls can come in any order.
 */
package app.orders.timeline

import com.qxl.Client.R
import orderdetails2.MilestoneTranslation
import orderdetails2.TimelineTranslationResolver
import order.OrderAction
import order.OrderAction.*
import order.OrderMilestone
import order.OrderMilestone.*

class OrderTimelineMapper : TimelineTranslationResolver {
    // Milestones that belong to one stage share a title, so the timeline groups them under one
    // heading. For example, SELLER_MARKED_AS_SHIPPED and DELIVERY_OPERATOR_MARKED_AS_SHIPPED both
    // map to the Delivery title with the Item_Sent subtitle, so a shipment reads the same whoever
    // reported it. Every cancellation outcome uses the Cancellation_Requested title and differs
    // only in its description. MONEY_DISTRIBUTED and MONEY_UNLOCK_AUTHORIZED are identical pairs.
    // ORDER_COMPLETED and ORDER_COMPLETED_BY_CANCELLATION pass only a title, so their description
    // takes MilestoneTranslation's default. If a key is listed twice, mapOf keeps the last pair.
    val milestones = mapOf(
        ORDER_CREATED to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Item_Bought_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Item_Bought_Subtitle
        ),
        SELLER_MARKED_AS_HANDED_OVER to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Pickup_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Pickup_Subtitle_Handed_Over
        ),
        BUYER_MARKED_AS_PAID to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Payment_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Payment_Subtitle
        ),
        SELLER_MARKED_AS_PAYMENT_RECEIVED to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Payment_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Seller_Received_Payment_Subtitle
        ),
        DELIVERY_OPERATOR_MARKED_AS_SHIPPED to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Delivery_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Delivery_Item_Sent_Subtitle
        ),
        DELIVERY_OPERATOR_MARKED_AS_DELIVERED to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Delivery_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Delivery_Item_Received_Subtitle
        ),
        SELLER_MARKED_AS_SHIPPED to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Delivery_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Delivery_Item_Sent_Subtitle
        ),
        BUYER_MARKED_AS_RECEIVED to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Delivery_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Delivery_Item_Received_Subtitle
        ),
        BUYER_MARKED_AS_HANDED_OVER to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Pickup_Title,
            description = R.string.OrderDetailsPage_Seller_Timeline_Milestone_Pickup_ItemReceived_Description
        ),
        CANCELATION_REQUESTED_BY_SELLER to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Requested_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Requested_Subtitle
        ),
        CANCELATION_REQUESTED_BY_ADMIN to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Requested_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Requested_Subtitle
        ),
        CANCELATION_APPROVED_BY_BUYER to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Requested_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Buyer_Accepted
        ),
        CANCELATION_REJECTED_BY_BUYER to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Requested_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Buyer_Rejected
        ),
        CANCELATION_APPROVED_BY_ADMIN to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Requested_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Admin_Accepted
        ),
        CANCELATION_REJECTED_BY_ADMIN to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Requested_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Admin_Rejected
        ),
        CANCELATION_APPROVED_AUTOMATICALLY to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Requested_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Auto_Accepted
        ),
        CANCELATION_APPLIED_DUE_TO_LATE_SHIPPING to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Requested_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Auto_Cancelled
        ),
        ORDER_COMPLETED_BY_CANCELLATION to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Order_Completed_By_Cancellation_Title
        ),
        ORDER_COMPLETED to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Order_Completed_Title
        ),
        MONEY_DISTRIBUTED to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Money_Distributed_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Money_Distributed_Subtitle
        ),
        MONEY_UNLOCK_AUTHORIZED to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Money_Distributed_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Money_Distributed_Subtitle
        ),
        DISPUTE_SUBMITTED_BY_BUYER to MilestoneTranslation(
            title = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Dispute_Title,
            description = R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Dispute_Submitted
        )
    )

    // Next steps pass only a description and leave the title at MilestoneTranslation's default.
    // The Confirm_Delivery text is shared by three actions:
    // SECURED_MARK_AS_DELIVERED_BYPASS_SELLER, MARK_AS_DELIVERED_BYPASS_SELLER and
    // MARK_AS_DELIVERED. That means the same prompt appears whichever of the three applies. The
    // NO_ACTION_ keys still map to text, so waiting states get a line explaining what the order is
    // waiting on rather than nothing. To show a new action, add its key here; otherwise it
    // resolves to null.
    val nextSteps = mapOf(
        SECURED_MARK_AS_DELIVERED_BYPASS_SELLER to MilestoneTranslation(
            description = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Confirm_Delivery
        ),
        MARK_AS_DELIVERED_BYPASS_SELLER to MilestoneTranslation(
            description = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Confirm_Delivery
        ),
        PAY to MilestoneTranslation(
            description = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Pay
        ),
        MARK_AS_DELIVERED to MilestoneTranslation(
            description = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Confirm_Delivery
        ),
        MARK_AS_HANDED_OVER to MilestoneTranslation(
            description = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Pickup
        ),
        RATE to MilestoneTranslation(
            description = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Rate
        ),
        INSPECT_ITEM to MilestoneTranslation(
            description = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Inspect
        ),
        NO_ACTION_WAITING_ONGOING_DISPUTE to MilestoneTranslation(
            description = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Wait_Ongoing_Dispute
        ),
        ANSWER_CANCELATION_REQUEST to MilestoneTranslation(
            description = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Answer_Cancellation
        ),
        NO_ACTION_WAITING_FOR_SELLER_TO_SHIP to MilestoneTranslation(
            description = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Wait_To_Ship
        ),
        NO_ACTION_WAITING_FOR_DELIVERY to MilestoneTranslation(
            description = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Wait_For_Delivery
        )
    )

    // Returns the milestones entry for key, or null when key has no entry, for example any
    // OrderMilestone not listed above. The lookup does not throw, so callers must handle the null
    // case themselves.
    override fun resolveClosedTranslation(key: OrderMilestone): MilestoneTranslation? = milestones[key]

    // Returns the nextSteps entry for key, or null when the action has no entry. Each returned
    // translation has a description set here and a title left at MilestoneTranslation's default.
    override fun resolveOpenTranslation(key: OrderAction): MilestoneTranslation? = nextSteps[key]
}
