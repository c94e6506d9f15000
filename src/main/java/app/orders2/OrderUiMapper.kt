/*
 * Builds the UI models for the bought-orders list. createState turns a Filter into a FilterUiModel
 * chip, and mapToUiModel turns a BoughtArticleDomainModel into an ArticleUiModel with optional
 * delivery and status details. The two methods share no state, and each result is built from its
 * arguments alone. Status and User filters are handled here, and every other Filter goes to
 * FilterUiModelMapper.
 */
package app.orders2

import app.selvifen.BoughtArticleDomainModel
import app.selvifen.BoughtArticleStatus.AllDone
import app.selvifen.BoughtArticleStatus.All
import app.selvifen.BoughtArticleStatus.CancellationRequested
import app.selvifen.BoughtArticleStatus.Cancelled
import app.selvifen.BoughtArticleStatus.Delivery
import app.selvifen.BoughtArticleStatus.DisputeOpen
import app.selvifen.BoughtArticleStatus.InspectItem
import app.selvifen.BoughtArticleStatus.ToBeRated
import app.selvifen.BoughtArticleStatus.ToPay
import app.filter2.Filter
import app.article2.ShippingMethod
import app.orders.filters.FilterNavigation
import app.orders.filters.FilterUiModel
import app.orders.filters.FilterUiModelMapper
import orderdetail.ArticleUiModel
import orderdetail.DeliveryDetailModel
import orderdetail.StatusDetailModel
import orderdetail.StatusType
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R

class OrderUiMapper : OrderStateProvider {

    /**
     * For Status and User filters, whether a value is selected sets the label, the trailing icon
     * and the enabled flag together. With a value, the chip shows it, uses ic_close and is
     * enabled; without one, it shows a generic label, uses ic_arrow_down and is disabled.
     */
    override fun createState(
        filterDomainModel: Filter,
        articleNavigation: FilterNavigation
    ) = when (filterDomainModel) {
        is Filter.Status -> {
            val textRes = if (filterDomainModel.hasStatus()) {
                // The selected string is compared with each status's status property, and delivery
                // is matched by the literal "delivery-ongoing". Any other string gives a text
                // resource of 0, for example a status of InspectItem or DisputeOpen.
                when (filterDomainModel.status) {
                    All.status -> R.string.Orders_FilterAll
                    AllDone.status -> R.string.Buying_Status_Completed
                    CancellationRequested.status -> R.string.Buying_Status_CancellationRequested
                    Cancelled.status -> R.string.Buying_Status_Cancelled
                    "delivery-ongoing" -> R.string.Buying_Orders_Status_AwaitingDelivery
                    ToBeRated.status -> R.string.Buying_Orders_Status_ToRate
                    ToPay.status -> R.string.Buying_Orders_Status_NotPaid
                    else -> 0
                }
            } else {
                R.string.Orders_Common_Status
            }
            // takeIf returns ic_close only when a status is set; otherwise it returns null and the
            // elvis falls back to ic_arrow_down.
            FilterUiModel(
                filterDomainModel.id,
                ofStringRes(textRes),
                null,
                trailingIcon = R.drawable.ic_close.takeIf { filterDomainModel.hasStatus() }
                    ?: R.drawable.ic_arrow_down,
                action = articleNavigation::showFilterDetails,
                enabled = filterDomainModel.hasStatus()
            )
        }
        is Filter.User -> {
            // Follows the same pattern as the status chip, but a selected username is shown as
            // plain text rather than a string resource, and the action opens the user search
            // screen.
            FilterUiModel(
                filterDomainModel.id,
                if (filterDomainModel.hasUsername()) {
                    filterDomainModel.username.ofText()
                } else {
                    ofStringRes(R.string.Buying_Orders_Common_BoughtFrom)
                },
                null,
                trailingIcon = R.drawable.ic_close.takeIf { filterDomainModel.hasUsername() }
                    ?: R.drawable.ic_arrow_down,
                action = articleNavigation::navigateToSearchUserScreen,
                enabled = filterDomainModel.hasUsername()
            )
        }
        else -> FilterUiModelMapper.toUiModel(filterDomainModel, articleNavigation)
    }

    /**
     * shippingMethodType and status are both nullable, and a null one leaves the matching detail
     * null in the returned model.
     */
    override fun mapToUiModel(domainModel: BoughtArticleDomainModel): ArticleUiModel {
        // PICKUP gets its own icon and both letter methods share one. Any other method falls to
        // the parcel icon, while the text always comes from descriptionRes.
        val deliveryDetailModel = domainModel.shippingMethodType?.let { shippingType ->
            val textRes = shippingType.descriptionRes
            when (shippingType) {
                ShippingMethod.PICKUP -> DeliveryDetailModel(
                    R.drawable.shipping_option_detail_icon_pickup,
                    textRes
                )
                ShippingMethod.LETTER_A, ShippingMethod.LETTER_B -> DeliveryDetailModel(
                    R.drawable.shipping_option_detail_icon_letter,
                    textRes
                )
                else -> DeliveryDetailModel(R.drawable.shipping_option_detail_icon_parcel, textRes)
            }
        }
        // This is a var because it is assigned inside the let lambda below. It stays null when
        // status is null or when no branch matches.
        var statusDetail: StatusDetailModel? = null
        domainModel.status?.let { status ->
            when {
                // Branches are tried in order and the first match wins. Most statuses compare by
                // equality, while AllDone and Delivery match by type.
                status == CancellationRequested -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_cancellation_requested,
                        R.string.Buying_Status_CancellationRequested
                    )
                }
                // Only this branch and the AllDone branch pass a StatusType.
                status == Cancelled -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_cancelled,
                        R.string.Buying_Status_Cancelled,
                        StatusType.CANCELLED
                    )
                }
                status == ToBeRated -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_to_rate,
                        R.string.Buying_Status_RateSeller
                    )
                }
                status == ToPay -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_pay,
                        R.string.Buying_Status_Pay
                    )
                }
                status == InspectItem -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_inspect_item,
                        R.string.Buying_Status_InspectItem
                    )
                }
                status == DisputeOpen -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_dispute_open,
                        R.string.Buying_Status_DisputeOpen
                    )
                }
                status is AllDone -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_completed,
                        R.string.Buying_Status_Completed,
                        StatusType.COMPLETED
                    )
                }
                // The icon and text depend on the shipping method. PICKUP gives the
                // arrange-pick-up status, and anything else, including a null method, gives
                // wait-for-delivery. For example, Delivery with LETTER_B shows wait-for-delivery.
                status is Delivery -> {
                    statusDetail = when (domainModel.shippingMethodType) {
                        ShippingMethod.PICKUP -> StatusDetailModel(
                            R.drawable.status_icon_arrange_pick_up,
                            R.string.Buying_Status_PickUpItem
                        )
                        else -> StatusDetailModel(
                            R.drawable.status_wait_for_delivery,
                            R.string.Buying_Status_WaitForDelivery
                        )
                    }
                }
            }
        }
        // The arguments are positional, so their order must match the ArticleUiModel constructor.
        return ArticleUiModel(
            domainModel.orderId,
            domainModel.title,
            domainModel.sellerUserName,
            domainModel.imageUrl,
            domainModel.totalPrice,
            deliveryDetailModel,
            statusDetail,
            domainModel.isSecuredOrder,
        )
    }
}
