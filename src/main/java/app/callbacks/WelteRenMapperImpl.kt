/*
 * Converts order domain data into UI models for the sold-articles screen. mapFilter builds User
 * and Status filters itself, with the presence of a selection deciding title, trailing icon and
 * enabled flag, and hands every other filter to FilterUiModelMapper. mapArticle derives a delivery
 * detail from the shipping method and a status detail from the order status; either may be null.
 * It copies the remaining fields across.
 */
package app.callbacks

import ch.ricardo.daldevio.OrderStatus2 as OrderStatus
import ch.ricardo.daldevio.WelteRenDomainModel
import app.filter2.Filter
import app.article2.ShippingMethod
import orderdetail.ArticleUiModel
import orderdetail.DeliveryDetailModel
import orderdetail.StatusDetailModel
import orderdetail.StatusType
import app.orders.filters.FilterNavigation
import app.orders.filters.FilterUiModel
import app.orders.filters.FilterUiModelMapper
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R

/**
 * Holds no state, so one instance can be shared by any number of callers.
 */
class WelteRenMapperImpl : WelteRenMapper {

    override fun mapFilter(
        filterDomainModel: Filter,
        articleNavigation: FilterNavigation,
    ): FilterUiModel? {
        // Only User and Status are handled here; any other subtype goes to FilterUiModelMapper,
        // which is the only branch that can yield null.
        return when (filterDomainModel) {
            is Filter.User -> FilterUiModel(
                id = filterDomainModel.id,
                title = if (filterDomainModel.hasUsername()) {
                    // With a username selected, the title is that name as literal text; without
                    // one, it falls back to the generic sold-to string resource.
                    filterDomainModel.username.ofText()
                } else {
                    ofStringRes(R.string.Selling_Orders_Common_SoldTo)
                },
                leadingIcon = null,
                trailingIcon = if (filterDomainModel.hasUsername()) {
                    // Close icon when a user is picked, arrow-down otherwise; enabled uses the
                    // same check and therefore drives hasActiveFilters on the screen state.
                    R.drawable.ic_close
                } else {
                    R.drawable.ic_arrow_down
                },
                enabled = filterDomainModel.hasUsername(),
                action = articleNavigation::navigateToSearchUserScreen,
            )
            is Filter.Status -> FilterUiModel(
                id = filterDomainModel.id,
                title = ofStringRes(
                    if (filterDomainModel.hasStatus()) {
                        // The filter's status string is compared with each OrderStatus status
                        // value and with the literal "payment-to-check". For example, the ToSend
                        // value yields the to-send label, while an unmatched string yields
                        // resource id 0.
                        when (filterDomainModel.status) {
                            OrderStatus.All.status -> R.string.Orders_FilterAll
                            OrderStatus.AllDone.status -> R.string.Buying_Status_Completed
                            OrderStatus.CancellationRequested.status -> R.string.Buying_Status_CancellationRequested
                            OrderStatus.Cancelled.status -> R.string.Buying_Status_Cancelled
                            OrderStatus.ToSend.status -> R.string.Selling_Orders_Filter_ToSend
                            OrderStatus.ToBeRated.status -> R.string.Selling_Status_RateBuyer
                            "payment-to-check" -> R.string.Selling_Status_WaitPayment
                            else -> 0
                        }
                    } else {
                        R.string.Orders_Common_Status
                    },
                ),
                leadingIcon = null,
                trailingIcon = if (filterDomainModel.hasStatus()) {
                    // Same icon and enabled rule as the user filter, but tapping opens the filter
                    // details instead of the user search.
                    R.drawable.ic_close
                } else {
                    R.drawable.ic_arrow_down
                },
                enabled = filterDomainModel.hasStatus(),
                action = articleNavigation::showFilterDetails,
            )
            else -> FilterUiModelMapper.toUiModel(filterDomainModel, articleNavigation)
        }
    }

    /**
     * Builds one list row; shippingMethodType is read once into a local so that the delivery
     * branch and the ToSend status branch use the same value.
     */
    override fun mapArticle(domainModel: WelteRenDomainModel): ArticleUiModel {
        val shippingMethodType = domainModel.shippingMethodType
        // Pickup and both letter methods get their own icons, and every other non-null method gets
        // the parcel icon; the title is always the method's descriptionRes.
        val deliveryDetail = when (shippingMethodType) {
            ShippingMethod.PICKUP -> DeliveryDetailModel(
                icon = R.drawable.shipping_option_detail_icon_pickup,
                title = shippingMethodType.descriptionRes,
            )
            ShippingMethod.LETTER_A, ShippingMethod.LETTER_B -> DeliveryDetailModel(
                icon = R.drawable.shipping_option_detail_icon_letter,
                title = shippingMethodType.descriptionRes,
            )
            // A missing method gives no delivery detail; matching null before else lets the else
            // branch treat the method as non-null.
            null -> null
            else -> DeliveryDetailModel(
                icon = R.drawable.shipping_option_detail_icon_parcel,
                title = shippingMethodType.descriptionRes,
            )
        }
        // A null status, or any status not listed below, leaves statusDetail null.
        val status = domainModel.status?.let {
            when (it) {
                // Only this branch and Cancelled set terminationStatus; the others leave it at
                // StatusDetailModel's default.
                OrderStatus.AllDone -> StatusDetailModel(
                    icon = R.drawable.status_icon_completed,
                    title = R.string.Buying_Status_Completed,
                    terminationStatus = StatusType.COMPLETED,
                )
                OrderStatus.CancellationRequested -> StatusDetailModel(
                    icon = R.drawable.status_icon_cancellation_requested,
                    title = R.string.Buying_Status_CancellationRequested,
                )
                OrderStatus.Cancelled -> StatusDetailModel(
                    icon = R.drawable.status_icon_cancelled,
                    title = R.string.Buying_Status_Cancelled,
                    terminationStatus = StatusType.CANCELLED,
                )
                OrderStatus.ToBeRated -> StatusDetailModel(
                    icon = R.drawable.status_icon_to_rate,
                    title = R.string.Selling_Status_RateBuyer,
                )
                // Matched by equality with a fresh PaymentToCheck(false), so a PaymentToCheck
                // value not equal to it falls through to else and shows no status.
                OrderStatus.PaymentToCheck(false) -> StatusDetailModel(
                    icon = R.drawable.status_icon_pay,
                    title = R.string.Selling_Status_WaitPayment,
                )
                OrderStatus.ToSend -> {
                    // Pickup orders are handed over instead of being shipped.
                    if (shippingMethodType == ShippingMethod.PICKUP) {
                        StatusDetailModel(
                            icon = R.drawable.status_icon_arrange_pick_up,
                            title = R.string.Selling_Status_HandOverItem,
                        )
                    } else {
                        // Any other method, including a missing one, gets the wait-for-delivery
                        // icon and the to-send label.
                        StatusDetailModel(
                            icon = R.drawable.status_wait_for_delivery,
                            title = R.string.Selling_Orders_Filter_ToSend,
                        )
                    }
                }
                OrderStatus.InspectItem -> StatusDetailModel(
                    icon = R.drawable.status_icon_inspect_item,
                    title = R.string.Selling_Status_InspectItem,
                )
                OrderStatus.DisputeOpen -> StatusDetailModel(
                    icon = R.drawable.status_icon_dispute_open,
                    title = R.string.Selling_Status_DisputeOpen,
                )
                else -> null
            }
        }
        // The buyer's username goes into the field named sellerName; apart from the two computed
        // details, the other fields are copied unchanged.
        return ArticleUiModel(
            orderId = domainModel.orderId,
            title = domainModel.title,
            sellerName = domainModel.buyerUsername,
            imageUrl = domainModel.imageUrl,
            totalPrice = domainModel.totalPrice,
            deliveryDetail = deliveryDetail,
            statusDetail = status,
            isSecuredOrder = domainModel.isSecuredOrder,
        )
    }
}
