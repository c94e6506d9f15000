package app.orders2

import app.selvifen.BoughtArticleDomainModel
import app.selvifen.BoughtArticleStatus.AllDoneStatus
import app.selvifen.BoughtArticleStatus.AllStatus
import app.selvifen.BoughtArticleStatus.CancellationRequestedStatus
import app.selvifen.BoughtArticleStatus.CancelledStatus
import app.selvifen.BoughtArticleStatus.DeliveryStatus
import app.selvifen.BoughtArticleStatus.DisputeOpenStatus
import app.selvifen.BoughtArticleStatus.InspectItemStatus
import app.selvifen.BoughtArticleStatus.ToBeRatedStatus
import app.selvifen.BoughtArticleStatus.ToPayStatus
import app.filter2.Filter
import app.article2.ShippingMethod
import app.orders.filters.FilterNavigation
import ch.ricardo.myricardo.common.ui.FilterUiModel
import app.orders.filters.FilterUiModelMapper
import orderdetail.ArticleUiModel
import orderdetail.DeliveryDetailModel
import orderdetail.StatusDetailModel
import orderdetail.StatusType
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R

/**
 * Supplies both the filter chips for the orders list and the per-article UI model.
 */
class OrderUiMapper : FilterUiModelMapper(), OrderStateProvider {

    /**
     * Only the status and user filters are built here. Any other filter type falls through to the
     * inherited toUiModel.
     */
    override fun createState(
        filterDomainModel: Filter,
        articleNavigation: FilterNavigation
    ) = when (filterDomainModel) {
        is Filter.StatusFilter -> {
            // With no status chosen, the chip shows a generic label, an arrow icon and is
            // inactive. Once a status is set it shows that status with a close icon.
            val textRes = if (filterDomainModel.hasStatus()) {
                // Statuses not listed here give 0 as the text resource.
                when (filterDomainModel.status) {
                    AllStatus.status -> R.string.Orders_FilterAll
                    AllDoneStatus.status -> R.string.Buying_Status_Completed
                    CancellationRequestedStatus.status -> R.string.Buying_Status_CancellationRequested
                    CancelledStatus.status -> R.string.Buying_Status_Cancelled
                    "delivery-ongoing" -> R.string.Buying_Orders_Status_AwaitingDelivery
                    ToBeRatedStatus.status -> R.string.Buying_Orders_Status_ToRate
                    ToPayStatus.status -> R.string.Buying_Orders_Status_NotPaid
                    else -> 0
                }
            } else {
                R.string.Orders_Common_Status
            }
            // The icon and isActive both follow hasStatus(), so they always change together.
            FilterUiModel(
                filterDomainModel.filterId,
                ofStringRes(textRes),
                null,
                icon = R.drawable.ic_close.takeIf { filterDomainModel.hasStatus() }
                    ?: R.drawable.ic_arrow_down,
                onClick = articleNavigation::navigateToStatusScreen,
                isActive = filterDomainModel.hasStatus()
            )
        }
        is Filter.UserFilter -> {
            // A chosen username is shown verbatim as text. Otherwise a localized placeholder label
            // is used.
            FilterUiModel(
                filterDomainModel.filterId,
                if (filterDomainModel.hasUsername()) {
                    ofText(filterDomainModel.username)
                } else {
                    ofStringRes(R.string.Buying_Orders_Common_BoughtFrom)
                },
                null,
                icon = R.drawable.ic_close.takeIf { filterDomainModel.hasUsername() }
                    ?: R.drawable.ic_arrow_down,
                onClick = articleNavigation::navigateToSearchUserScreen,
                isActive = filterDomainModel.hasUsername()
            )
        }
        else -> toUiModel(filterDomainModel, articleNavigation)
    }

    /**
     * Both the delivery detail and the status detail can come out null. Delivery is null when
     * there is no shipping method. Status is null when the status is null or matches no branch.
     */
    override fun mapToUiModel(domainModel: BoughtArticleDomainModel): ArticleUiModel {
        val deliveryDetailModel = domainModel.shippingMethodType?.let { shippingType ->
            val textRes = shippingType.descriptionRes
            // Pickup and the two letter methods get their own icons, and every other method gets
            // the parcel icon. The text always comes from the method's descriptionRes.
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
        // Assigned inside the let below. It stays null if no branch matches.
        var statusDetail: StatusDetailModel? = null
        domainModel.status?.let { status ->
            when {
                // Branches are tried in order and the first match wins. Most statuses compare by
                // equality, while AllDoneStatus and DeliveryStatus match by type.
                status == CancellationRequestedStatus -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_cancellation_requested,
                        R.string.Buying_Status_CancellationRequested
                    )
                }
                // Only the cancelled and completed details pass an explicit StatusType.
                status == CancelledStatus -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_cancelled,
                        R.string.Buying_Status_Cancelled,
                        StatusType.CANCELLED
                    )
                }
                status == ToBeRatedStatus -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_to_rate,
                        R.string.Buying_Status_RateSeller
                    )
                }
                status == ToPayStatus -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_pay,
                        R.string.Buying_Status_Pay
                    )
                }
                status == InspectItemStatus -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_inspect_item,
                        R.string.Buying_Status_InspectItem
                    )
                }
                status == DisputeOpenStatus -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_dispute_open,
                        R.string.Buying_Status_DisputeOpen
                    )
                }
                status is AllDoneStatus -> {
                    statusDetail = StatusDetailModel(
                        R.drawable.status_icon_completed,
                        R.string.Buying_Status_Completed,
                        StatusType.COMPLETED
                    )
                }
                // Delivery shows a pick-up prompt only for PICKUP. Any other method, including
                // none, shows the wait-for-delivery detail.
                status is DeliveryStatus -> {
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
        // Arguments are positional, so their order must match the ArticleUiModel constructor.
        return ArticleUiModel(
            domainModel.orderId,
            domainModel.title,
            domainModel.sellerUserName,
            domainModel.imageUrl,
            domainModel.totalPrice,
            deliveryDetailModel,
            statusDetail,
            domainModel.securedOrder,
        )
    }
}
