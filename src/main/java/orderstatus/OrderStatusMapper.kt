package orderstatus

import com.qxl.Client.R
import ch.ricardo.daldevio.OrderStatus2
import orders.OrderStatusDomainModel
import status.StatusMapper
import status.StatusUiModel

class OrderStatusMapper : StatusMapper {
    
    /**
     * Statuses without a filter title return null, so callers get nothing to show for them.
     */
    override fun toStatus(statusDomainModel: OrderStatusDomainModel): StatusUiModel? {
        val status = statusDomainModel.status
        val count = statusDomainModel.amount
        
        // For example, a ToSend status with amount 3 becomes a model titled
        // Selling_Orders_Filter_ToSend with amount 3.
        return when (status) {
            OrderStatus2.All -> StatusUiModel(
                title = R.string.Orders_FilterAll,
                amount = count
            )
            
            OrderStatus2.AllDone -> StatusUiModel(
                title = R.string.Selling_Status_Completed,
                amount = count
            )
            
            OrderStatus2.CancellationRequested -> StatusUiModel(
                title = R.string.Selling_Status_CancellationRequested,
                amount = count
            )
            
            OrderStatus2.Cancelled -> StatusUiModel(
                title = R.string.Selling_Status_Cancelled,
                amount = count
            )
            
            OrderStatus2.ToSend -> StatusUiModel(
                title = R.string.Selling_Orders_Filter_ToSend,
                amount = count
            )
            
            OrderStatus2.ToBeRated -> StatusUiModel(
                title = R.string.Selling_Orders_Filter_ToRate,
                amount = count
            )
            
            is OrderStatus2.PaymentToCheck -> StatusUiModel(
                title = R.string.Selling_Orders_Filter_AwaitingPayment,
                amount = count
            )
            
            else -> null
        }
    }
    
    /**
     * Only title is read; any id outside the seven handled ones returns null, and every result has
     * amount 0 whatever the UI model carried.
     */
    override fun toDomain(uiModel: StatusUiModel): OrderStatusDomainModel? {
        return when (uiModel.title) {
            R.string.Orders_FilterAll -> OrderStatusDomainModel(
                status = OrderStatus2.All,
                amount = 0
            )
            
            R.string.Selling_Status_Completed -> OrderStatusDomainModel(
                status = OrderStatus2.AllDone,
                amount = 0
            )
            
            R.string.Selling_Status_CancellationRequested -> OrderStatusDomainModel(
                status = OrderStatus2.CancellationRequested,
                amount = 0
            )
            
            R.string.Selling_Status_Cancelled -> OrderStatusDomainModel(
                status = OrderStatus2.Cancelled,
                amount = 0
            )
            
            R.string.Selling_Orders_Filter_ToSend -> OrderStatusDomainModel(
                status = OrderStatus2.ToSend,
                amount = 0
            )
            
            R.string.Selling_Orders_Filter_ToRate -> OrderStatusDomainModel(
                status = OrderStatus2.ToBeRated,
                amount = 0
            )
            
            // The UI model holds no payment confirmation flag, so this always rebuilds
            // PaymentToCheck with buyerHasConfirmedPayment false; because toStatus matches
            // PaymentToCheck by type, a status sent out with true comes back false.
            R.string.Selling_Orders_Filter_AwaitingPayment -> OrderStatusDomainModel(
                status = OrderStatus2.PaymentToCheck(buyerHasConfirmedPayment = false),
                amount = 0
            )
            
            else -> null
        }
    }
}
