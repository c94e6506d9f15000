package sysania

import app.selvifen.BoughtArticleStatus
import com.qxl.Client.R
import orders.OrderStatusDomainModel
import status.StatusMapper
import status.StatusUiModel

internal class SysaNiaMapper : StatusMapper {

    override fun toStatus(statusDomainModel: OrderStatusDomainModel) =
        with(statusDomainModel) {
            // Delivery and AllDone are matched by type with is, so any Delivery value, whatever
            // its flag, gets the awaiting-delivery title; the other statuses are matched by
            // equality, and any status not listed yields null.
            when (status) {
                is BoughtArticleStatus.AllDone -> StatusUiModel(
                    R.string.Buying_Status_Completed,
                    amount
                )

                is BoughtArticleStatus.Delivery -> StatusUiModel(
                    R.string.Buying_Orders_Status_AwaitingDelivery,
                    amount
                )

                BoughtArticleStatus.All -> StatusUiModel(
                    R.string.Orders_FilterAll,
                    amount
                )
                BoughtArticleStatus.CancellationRequested -> StatusUiModel(
                    R.string.Buying_Status_CancellationRequested,
                    amount
                )
                BoughtArticleStatus.Cancelled -> StatusUiModel(
                    R.string.Buying_Status_Cancelled,
                    amount
                )
                BoughtArticleStatus.ToBeRated ->  StatusUiModel(
                    R.string.Buying_Orders_Status_ToRate,
                    amount
                )

                BoughtArticleStatus.ToPay -> StatusUiModel(
                    R.string.Buying_Orders_Status_NotPaid,
                    amount
                )
                else -> null
            }
        }

    /**
     * Only the title is read; the amount is never carried back and every result has amount 0, so a
     * status shown with amount 5 returns from this mapping with 0.
     */
    override fun toDomain(uiModel: StatusUiModel): OrderStatusDomainModel? =
        with(uiModel) {
            when (title) {
                R.string.Buying_Status_Completed ->  OrderStatusDomainModel(
                    BoughtArticleStatus.AllDone,
                    0
                )
                R.string.Buying_Status_CancellationRequested -> OrderStatusDomainModel(
                    BoughtArticleStatus.CancellationRequested,
                    0
                )
                R.string.Buying_Status_Cancelled -> OrderStatusDomainModel(
                    BoughtArticleStatus.Cancelled,
                    0
                )
                R.string.Orders_FilterAll -> OrderStatusDomainModel(
                    BoughtArticleStatus.All,
                    0
                )

                // Every awaiting-delivery title becomes Delivery(false), so a Delivery(true)
                // status sent through toStatus and then back here comes out as Delivery(false).
                R.string.Buying_Orders_Status_AwaitingDelivery -> OrderStatusDomainModel(
                    BoughtArticleStatus.Delivery(false),
                    0
                )
                R.string.Buying_Orders_Status_ToRate -> OrderStatusDomainModel(
                    BoughtArticleStatus.ToBeRated,
                    0
                )

                R.string.Buying_Orders_Status_NotPaid -> OrderStatusDomainModel(
                    BoughtArticleStatus.ToPay,
                    0
                )
                else -> null
            }
        }
}
