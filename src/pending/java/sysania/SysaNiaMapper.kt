package sysania

import app.selvifen.BoughtArticleStatus
import com.qxl.Client.R
import orderstatus.OrderStatusDomainModel
import status.StatusMapper
import status.StatusUiModel

/**
 * Maps order statuses to UI labels and back, using the string resource id as the key in both
 * directions.
 */
internal class SysaNiaMapper : StatusMapper {

    override fun toStatus(statusDomainModel: OrderStatusDomainModel) =
        with(statusDomainModel) {
            // AllDoneStatus and DeliveryStatus are matched by type, the rest by equality; any
            // status not listed gives null.
            when (status) {
                is BoughtArticleStatus.AllDoneStatus -> StatusUiModel(
                    R.string.Buying_Status_Completed,
                    amount
                )

                is BoughtArticleStatus.DeliveryStatus -> StatusUiModel(
                    R.string.Buying_Orders_Status_AwaitingDelivery,
                    amount
                )

                BoughtArticleStatus.AllStatus -> StatusUiModel(
                    R.string.Orders_FilterAll,
                    amount
                )
                BoughtArticleStatus.CancellationRequestedStatus -> StatusUiModel(
                    R.string.Buying_Status_CancellationRequested,
                    amount
                )
                BoughtArticleStatus.CancelledStatus -> StatusUiModel(
                    R.string.Buying_Status_Cancelled,
                    amount
                )
                BoughtArticleStatus.ToBeRatedStatus ->  StatusUiModel(
                    R.string.Buying_Orders_Status_ToRate,
                    amount
                )

                BoughtArticleStatus.ToPayStatus -> StatusUiModel(
                    R.string.Buying_Orders_Status_NotPaid,
                    amount
                )
                else -> null
            }
        }

    override fun toDomain(uiModel: StatusUiModel): OrderStatusDomainModel? =
        with(uiModel) {
            when (title) {
                R.string.Buying_Status_Completed ->  OrderStatusDomainModel(
                    BoughtArticleStatus.AllDoneStatus,
                    0
                )
                R.string.Buying_Status_CancellationRequested -> OrderStatusDomainModel(
                    BoughtArticleStatus.CancellationRequestedStatus,
                    0
                )
                R.string.Buying_Status_Cancelled -> OrderStatusDomainModel(
                    BoughtArticleStatus.CancelledStatus,
                    0
                )
                R.string.Orders_FilterAll -> OrderStatusDomainModel(
                    BoughtArticleStatus.AllStatus,
                    0
                )

                // Whatever flag the original DeliveryStatus carried is not encoded in the title,
                // so false is always used here.
                R.string.Buying_Orders_Status_AwaitingDelivery -> OrderStatusDomainModel(
                    BoughtArticleStatus.DeliveryStatus(false),
                    0
                )
                R.string.Buying_Orders_Status_ToRate -> OrderStatusDomainModel(
                    BoughtArticleStatus.ToBeRatedStatus,
                    0
                )

                R.string.Buying_Orders_Status_NotPaid -> OrderStatusDomainModel(
                    BoughtArticleStatus.ToPayStatus,
                    0
                )
                else -> null
            }
        }
}
