/*
 * Turns a buyer's order into the single call-to-action card shown on the order detail screen, or
 * null when no card applies. Legacy orders are routed by the runtime type of their status, and
 * timeline orders by their pending OrderAction key. Both paths share the private builders for the
 * cancellation, payment and receipt cards, so a change to one builder affects both kinds of order.
 * Each card's buttons call methods on the NextActionView passed in. Dates in messages are shown
 * with the injected locale and time zone.
 */
package actions

import app.selvifen.BoughtArticleStatus
import cancellation.CancellationDomainModel
import app.common2.LanguageManager
import nextaction2.NextActionHandler
import nextaction2.NextActionView
import order.OrderAction
import order.OrderMilestone
import orderdetail.NextActionCtaModel
import orderdetail.NextActionModel
import app.orders.OrderModel
import app.shipping.isMarkedAsPickUpShippingMethod
import app.time.localizedDateFormat
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import java.time.format.DateTimeFormatter
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/**
 * The locale is read from localeManager each time a card is built, so a language change shows up
 * in the next card. timeZone controls both the day arithmetic and the local date that is
 * displayed.
 */
class SearchIndex(
    private val localeManager: LanguageManager,
    private val timeZone: TimeZone
) : NextActionHandler() {

    /**
     * Delegates to the map extension below, which returns null for any status it does not handle.
     */
    override fun handleFirstAction(
        nextActionDomainModel: OrderModel.LegacyOrder,
        nextActions: NextActionView
    ): NextActionModel? = nextActionDomainModel.map(nextActions)

    /**
     * Picks a card from the order's key. Any key not listed falls through to null, so a new
     * OrderAction shows no card until a branch is added here.
     */
    override fun handleSecondAction(
        nextActionDomainModel: OrderModel.TimeLineOrder,
        nextActions: NextActionView
    ): NextActionModel? = when (val nextAction = nextActionDomainModel.key) {
        // Both cancellation keys produce the same card, and its action is REQUEST_CANCELATION
        // rather than the key that matched.
        OrderAction.ACCEPT_CANCELATION_REQUEST, OrderAction.ANSWER_CANCELATION_REQUEST ->
            nextActionDomainModel.cancellationDomainModel.cancelationRequestAction(nextActions)
        // shippingMethodId decides between the pick-up wording and the delivery wording of the
        // payment card.
        OrderAction.PAY -> nextActionDomainModel.shippingMethodId.markAsPaidAction(nextActions)
        // The inspect card always has two buttons. Its message carries a date only when deliveryAt
        // is known; otherwise the message is TextModel.Empty.
        OrderAction.INSPECT_ITEM ->
            NextActionModel(
                action = nextAction,
                actionTitle = R.string.OrderDetailsPage_CTA_Buyer_Inspect_Title,
                iconResId = null,
                message = nextActionDomainModel.orderUpdates.deliveryAt?.let {
                    // Three calendar days are added in timeZone before converting to a local date.
                    // So a delivery at 23:30 local time on day N is shown as day N+3, whatever the
                    // UTC date is, and also across a daylight-saving change.
                    val dateTimeFormatter = localizedDateFormat(localeManager.locale)
                    TextModel.WithParams(
                        R.string.OrderDetailsPage_CTA_Buyer_Inspect_Description,
                        listOf(
                            it.plus(3, DateTimeUnit.DAY, timeZone)
                                .toLocalDateTime(timeZone)
                                .format(dateTimeFormatter)
                        )
                    )
                } ?: TextModel.Empty,
                primaryAction = NextActionCtaModel(
                    nextActions::primaryAction,
                    ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_Inspect_Primary_Action))
                ),
                secondaryAction = NextActionCtaModel(
                    nextActions::secondaryAction,
                    ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_Inspect_Secondary_Action))
                )
            )
        // All three keys share one builder, and the card it returns always has MARK_AS_DELIVERED
        // as its action. Here the shipped flag comes from the milestone list, not from an order
        // status.
        OrderAction.MARK_AS_DELIVERED, OrderAction.MARK_AS_DELIVERED_BYPASS_SELLER, OrderAction.MARK_AS_HANDED_OVER ->
            nextActionDomainModel.shippingMethodId.markAsReceivedAction(nextActions, nextActionDomainModel.mileStones.hasShippedStatus())
        // Unlike the plain delivery card, this variant has no pick-up branch. Before shipment it
        // shows a date based on payment instead of the fixed not-shipped text.
        OrderAction.SECURED_MARK_AS_DELIVERED_BYPASS_SELLER -> {
            val hasShippedStatus = nextActionDomainModel.mileStones.hasShippedStatus()
            NextActionModel(
                action = nextAction,
                actionTitle = R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_Delivery_Title,
                iconResId = when (hasShippedStatus) {
                    // The confirm-delivery icon appears only once one of the shipping milestones
                    // is present.
                    true -> R.drawable.cta_component_icon_confirm_delivery
                    else -> null
                },
                message = when (hasShippedStatus) {
                    true ->
                        ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_Delivery_ItemShipped_Description)
                    else ->
                        nextActionDomainModel.orderUpdates.payedAt?.let {
                            val dateTimeFormatter = localizedDateFormat(localeManager.locale)
                            TextModel.WithParams(
                                R.string.OrderDetailsPage_CTA_Buyer_SecuredMarkAsReceived_Description,
                                listOf(
                                    it.plus(7, DateTimeUnit.DAY, timeZone)
                                        .toLocalDateTime(timeZone)
                                        .format(dateTimeFormatter)
                                )
                            )
                        } ?: TextModel.Empty
                },

                primaryAction = NextActionCtaModel(
                    nextActions::primaryAction,
                    ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_Delivery_Action))
                ),

                secondaryAction = null
            )
        }
        else -> null
    }

    /**
     * Maps a legacy status by its runtime type. Inside each branch, status is smart-cast, which is
     * how DeliveryStatus supplies sellerSendItem as the shipped flag. Any other status yields
     * null.
     */
    private fun OrderModel.LegacyOrder.map(
        nextActions: NextActionView
    ): NextActionModel? = when (status) {
        is BoughtArticleStatus.CancellationRequestedStatus -> cancellationDomainModel.cancelationRequestAction(nextActions)
        is BoughtArticleStatus.ToPayStatus -> shippingMethodId.markAsPaidAction(nextActions)
        is BoughtArticleStatus.DeliveryStatus -> shippingMethodId.markAsReceivedAction(nextActions, status.sellerSendItem)
        is BoughtArticleStatus.ToBeRatedStatus -> NextActionModel(
            action = OrderAction.RATE,
            actionTitle = R.string.OrderDetailsPage_CTA_Buyer_Rating_Title,
            iconResId = null,
            message = ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_Rating_Description),
            primaryAction = NextActionCtaModel(
                { nextActions.goToRating() },
                ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_Rating_Action))
            ),
            secondaryAction = null
        )
        else -> null
    }

    /**
     * Builds the cancellation card from a model that may be null. A null receiver or a null
     * expiryDate both give an empty message, while the accept and reject buttons are always
     * present.
     */
    private fun CancellationDomainModel?.cancelationRequestAction(
        nextActions: NextActionView
    ) = NextActionModel(
        action = OrderAction.REQUEST_CANCELATION,
        actionTitle = R.string.Buying_Status_CancellationRequested,
        iconResId = null,
        message = this?.expiryDate?.let {
            // Formats expiryDate with the fixed pattern d MMM yyyy in the current locale: the day
            // has no leading zero, the month is the locale's short name and the year has four
            // digits. This differs from the locale-derived format used for the inspect and
            // secured-receipt dates.
            TextModel.WithParams(
                R.string.OrderDetailsPage_CTA_Buyer_CancelationRequested_Description,
                listOf(it.format(DateTimeFormatter.ofPattern("d MMM yyyy", localeManager.locale)))
            )
        } ?: TextModel.Empty,
        primaryAction = NextActionCtaModel(
            nextActions::primaryAction,
            ButtonState.Enabled(ofStringRes(R.string.OrderDetails_BuyerCancellation_Button_Accept))
        ),
        secondaryAction = NextActionCtaModel(
            nextActions::secondaryAction,
            ButtonState.Enabled(ofStringRes(R.string.OrderDetails_BuyerCancellation_Button_Reject))
        )
    )

    /**
     * These builders need no locale or time zone, and each takes the shipping method id as its Int
     * receiver.
     */
    companion object {

        // Both branches return a PAY card with no secondary button. Only the texts differ, chosen
        // by whether the id counts as a pick-up method.
        private fun Int.markAsPaidAction(nextActions: NextActionView) =
            if (isMarkedAsPickUpShippingMethod) NextActionModel(
                action = OrderAction.PAY,
                actionTitle = R.string.OrderDetailsPage_CTA_Buyer_MarkAsPaid_PickUp_Title,
                iconResId = null,
                message = ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_MarkAsPaid_PickUp_Description),
                primaryAction = NextActionCtaModel(
                    nextActions::primaryAction,
                    ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_MarkAsPaid_PickUp_PrimaryAction))
                ),
                secondaryAction = null
            )
            else NextActionModel(
                action = OrderAction.PAY,
                actionTitle = R.string.OrderDetailsPage_CTA_Buyer_MarkAsPaid_Delivery_Title,
                iconResId = null,
                message = ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_MarkAsPaid_Delivery_Description),
                primaryAction = NextActionCtaModel(
                    nextActions::primaryAction,
                    ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_MarkAsPaid_Delivery_Action))
                ),
                secondaryAction = null
            )

        // For pick-up, the icon is always shown and hasShippedStatus is ignored. For delivery,
        // both the icon and the shipped or not-shipped message follow hasShippedStatus. In both
        // cases the action is MARK_AS_DELIVERED.
        private fun Int.markAsReceivedAction(nextActions: NextActionView, hasShippedStatus: Boolean) =
            if (isMarkedAsPickUpShippingMethod) NextActionModel(
                action = OrderAction.MARK_AS_DELIVERED,
                actionTitle = R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_PickUp_Title,
                iconResId = com.qxl.Client.R.drawable.cta_component_icon_confirm_delivery,
                message = ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_PickUp_Description),
                primaryAction = NextActionCtaModel(
                    nextActions::primaryAction,
                    ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_PickUp_Action))
                ),
                secondaryAction = null
            )
            else NextActionModel(
                action = OrderAction.MARK_AS_DELIVERED,
                actionTitle = R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_Delivery_Title,
                iconResId = when {
                    hasShippedStatus -> com.qxl.Client.R.drawable.cta_component_icon_confirm_delivery
                    else -> null
                },
                message = when {
                    hasShippedStatus -> ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_Delivery_ItemShipped_Description)
                    else -> ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_Delivery_ItemNotShipped_Description)
                },
                primaryAction = NextActionCtaModel(
                    nextActions::primaryAction,
                    ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_Delivery_Action))
                ),
                secondaryAction = null
            )

        // True if any milestone is one of the three shipped or handed-over values. An empty list
        // gives false, so an order with no milestones counts as not yet shipped.
        private fun List<OrderMilestone>.hasShippedStatus(): Boolean = this.any {
            when (it) {
                OrderMilestone.SELLER_MARKED_AS_SHIPPED,
                OrderMilestone.SELLER_MARKED_AS_HANDED_OVER,
                OrderMilestone.DELIVERY_OPERATOR_MARKED_AS_SHIPPED -> true
                else -> false
            }
        }
    }
}
