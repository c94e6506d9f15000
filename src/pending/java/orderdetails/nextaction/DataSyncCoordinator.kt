/*
 * Builds the single next-action card (title, description, buttons and optional icon) that the
 * order details screen shows to a seller. It returns null when no card applies. The card comes
 * from one of two inputs: handleFirstAction reads the seller status of a legacy order model, and
 * handleSecondAction reads the action key of a timeline model. Both send their payment and
 * shipping cases through the shared builders buildPaymentAction and buildShipAction, so either
 * input gives the same cards for those states. Every button calls the primaryAction or
 * secondaryAction reference of the NextActionView that is passed in. The locale and time zone held
 * by the instance only shape the date in the tracked-shipping description.
 */
package orderdetails.nextaction

import app.article2.ShippingMethod
import app.common2.LanguageManager
import kotlinx.datetime.DateTimeUnit
import app.datetime.TimeZoneValue
import app.datetime.adjust
import app.datetime.format
import app.datetime.toLocalDateTime
import app.orders.OrderModel
import app.time.MonthNames
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.daldevio.OrderStatus
import com.qxl.Client.R
import delivery.isPickupShippingMethod
import nextaction2.NextActionHandler
import nextaction2.NextActionView
import order.OrderAction
import order.OrderMilestone
import orderdetail.NextActionCtaModel
import orderdetail.NextActionModel

class DataSyncCoordinator(
    @JvmField val localeManager: LanguageManager,
    @JvmField val timeZone: TimeZoneValue,
) : NextActionHandler() {

    /**
     * PaymentToCheck gives the payment card, and ToSend gives the ship card. ToBeRated gives a
     * rating card with just a primary button. Every other status returns null, so no card is
     * shown.
     */
    override fun handleFirstAction(
        nextActionDomainModel: OrderModel.Legacy,
        nextActions: NextActionView,
    ): NextActionModel? {
        val sellerStatus = nextActionDomainModel.sellerStatus
        val shippingMethodId = nextActionDomainModel.shippingMethodId
        // Copying sellerStatus into a local val lets the `is` branch smart-cast it, which is what
        // makes buyerHasConfirmedPayment readable in the first branch.
        return when (sellerStatus) {
            is OrderStatus.PaymentToCheck -> buildPaymentAction(
                shippingMethodId = shippingMethodId,
                nextActions = nextActions,
                hasPayment = sellerStatus.buyerHasConfirmedPayment)

            is OrderStatus.ToSend -> buildShipAction(shippingMethodId, nextActions, false)
            is OrderStatus.ToBeRated -> NextActionModel(
                action = OrderAction.RATE,
                titleRes = R.string.OrderDetailsPage_CTA_Seller_Rating_Title,
                descriptionRes = ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Rating_Description),
                primaryAction = NextActionCtaModel(
                    action = nextActions::primaryAction,
                    state = ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Rating_Action))
                ),
            )

            else -> null
        }
    }

    override fun handleSecondAction(
        nextActionDomainModel: OrderModel.TimeLine,
        nextActions: NextActionView,
    ): NextActionModel? {
        // Only five keys produce a card. Any other timeline key, including RATE, returns null.
        return when (nextActionDomainModel.key) {
            // Both payment keys, the normal one and the buyer-bypass one, build the same card.
            // That card always carries MARK_AS_PAYMENT_RECEIVED as its action.
            OrderAction.MARK_AS_PAYMENT_RECEIVED, OrderAction.MARK_AS_PAYMENT_RECEIVED_BYPASS_BUYER -> {
                val shippingMethodId = nextActionDomainModel.shippingMethodId
                // On the timeline path, "buyer has paid" means the BUYER_MARKED_AS_PAID milestone
                // is in the list. It does not come from a status flag.
                buildPaymentAction(
                    shippingMethodId = shippingMethodId,
                    nextActions = nextActions,
                    hasPayment = nextActionDomainModel.mileStones.contains(OrderMilestone.BUYER_MARKED_AS_PAID)
                )
            }

            OrderAction.SHIP -> {
                val shippingMethodId = nextActionDomainModel.shippingMethodId
                // A missing timeLineNextActionDetail counts as "no label", so the result falls
                // back to the generic delivery card.
                buildShipAction(
                    shippingMethodId = shippingMethodId,
                    nextActions = nextActions,
                    isTimeLineShowPrintLabelSwissPostAction = nextActionDomainModel.timeLineNextActionDetail?.hasShippingLabel
                        ?: false
                )
            }

            // The secondary button is always present. The primary button exists only when a
            // next-action detail is present with hasShippingLabel true; otherwise primaryAction is
            // null.
            OrderAction.SHIP_AS_TRACKED -> NextActionModel(
                action = OrderAction.SHIP_AS_TRACKED,
                titleRes = R.string.OrderDetailsPage_CTA_Seller_Ship_Tracked_Title,
                descriptionRes = nextActionDomainModel.orderUpdates.timestamp?.let {
                    // The timestamp is moved forward by one unit and shown in the local time zone.
                    val date = it.adjust(
                        1,
                        DateTimeUnit.DAY,
                        timeZone
                    ).toLocalDateTime(
                        timeZone
                    )
                    // The adjusted date is formatted with short month names for the current
                    // locale. It becomes the single parameter of the description resource. With no
                    // timestamp, the description is TextModel.Empty instead.
                    TextModel.WithParams(
                        stringResId = R.string.OrderDetailsPage_CTA_Seller_Ship_Tracked_Description,
                        params = listOf(
                            date.format(MonthNames.shortMonthNames(localeManager.locale))
                        )
                    )
                } ?: TextModel.Empty,
                primaryAction = nextActionDomainModel.timeLineNextActionDetail?.takeIf { it.hasShippingLabel }
                    ?.let {
                        NextActionCtaModel(
                            action = nextActions::primaryAction,
                            state = ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Ship_SwissPost_PrimaryAction))
                        )
                    },
                secondaryAction = NextActionCtaModel(
                    action = nextActions::secondaryAction,
                    state = ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Ship_SwissPost_SecondaryAction))
                ),
            )

            // The handed-over card reuses the pickup delivery string for its only button.
            OrderAction.MARK_AS_HANDED_OVER -> NextActionModel(
                action = OrderAction.MARK_AS_HANDED_OVER,
                titleRes = R.string.OrderDetailsPage_CTA_Seller_Item_HandedOver_Confirmation_Title,
                descriptionRes = ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Item_HandedOver_Confirmation_Description),
                primaryAction = NextActionCtaModel(
                    action = nextActions::primaryAction,
                    state = ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Pickup_Delivery_Action))
                ),
            )

            else -> null
        }
    }

    companion object {
        @JvmStatic
        fun buildShipAction(
            shippingMethodId: Int,
            nextActions: NextActionView,
            isTimeLineShowPrintLabelSwissPostAction: Boolean,
        ): NextActionModel {
            // Swiss Post parcels with a printable label get the label actions.
            return if ((shippingMethodId == ShippingMethod.PARCEL_A.filterCode || shippingMethodId == ShippingMethod.PARCEL_B.filterCode) && isTimeLineShowPrintLabelSwissPostAction) {
                // The label card needs both conditions: a PARCEL_A or PARCEL_B filter code, and a
                // true label flag. For example, a PARCEL_B id with the flag false falls through to
                // the generic card below. This card is the only one here with both buttons and the
                // Swiss Post icon.
                NextActionModel(
                    action = OrderAction.SHIP,
                    titleRes = R.string.OrderDetailsPage_CTA_Seller_Ship_SwissPost_Title,
                    descriptionRes = ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Ship_SwissPost_Description),
                    primaryAction = NextActionCtaModel(
                        action = nextActions::primaryAction,
                        state = ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Ship_SwissPost_PrimaryAction))
                    ),
                    secondaryAction = NextActionCtaModel(
                        action = nextActions::secondaryAction,
                        state = ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Ship_SwissPost_SecondaryAction))
                    ),
                    iconId = R.drawable.cta_component_icon_swiss_post,
                )
            } else {
                // This is the generic card, with no icon and no secondary button. It covers every
                // non-parcel method, and parcels without a label.
                NextActionModel(
                    action = OrderAction.SHIP,
                    titleRes = R.string.OrderDetailsPage_CTA_Seller_Delivery_Title,
                    descriptionRes = ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Delivery_Description),
                    primaryAction = NextActionCtaModel(
                        action = nextActions::primaryAction,
                        state = ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Delivery_Action))
                    ),
                )
            }
        }

        @JvmStatic
        fun buildPaymentAction(
            shippingMethodId: Int,
            nextActions: NextActionView,
            hasPayment: Boolean,
        ): NextActionModel {
            // For pickup methods, hasPayment is ignored entirely. The pickup card never shows the
            // buyer-paid text or an icon.
            val isPickup = isPickupShippingMethod(shippingMethodId)
            return if (isPickup) {
                NextActionModel(
                    action = OrderAction.MARK_AS_PAYMENT_RECEIVED,
                    titleRes = R.string.OrderDetailsPage_CTA_Seller_Pickup_Payment_Title,
                    descriptionRes = ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Pickup_Payment_Description),
                    primaryAction = NextActionCtaModel(
                        action = nextActions::primaryAction,
                        state = ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Pickup_Payment_Action))
                    ),
                )
            } else {
                // hasPayment picks both the description and the icon. For example, true gives the
                // BuyerPaid description with the confirm-payment icon. False gives the plain
                // description and a null iconId.
                val paymentRes = when (hasPayment) {
                    true -> R.string.OrderDetailsPage_CTA_Seller_Payment_BuyerPaid_Description
                    false -> R.string.OrderDetailsPage_CTA_Seller_Payment_Description
                }
                val iconId = when (hasPayment) {
                    true -> R.drawable.cta_component_icon_confirm_payment
                    false -> null
                }
                NextActionModel(
                    action = OrderAction.MARK_AS_PAYMENT_RECEIVED,
                    titleRes = R.string.OrderDetailsPage_CTA_Seller_Payment_Title,
                    descriptionRes = ofStringRes(paymentRes),
                    primaryAction = NextActionCtaModel(
                        action = nextActions::primaryAction,
                        state = ButtonState.Enabled(ofStringRes(R.string.OrderDetailsPage_CTA_Seller_Payment_Action))
                    ),
                    iconId = iconId,
                )
            }
        }
    }
}
