package orderstatus

import com.qxl.Client.R
import ch.ricardo.daldevio.OrderStatus2
import statusdomain.OrderStatusDomainModel
import status.StatusMapper
import status.StatusUiModel

class OrderStatusMapper : StatusMapper {
    
    /**
     * Count is carried over only in this direction; any status besides the seven listed maps to
     * null.
     */
    override fun toStatus(statusDomainModel: OrderStatusDomainModel): StatusUiModel? {
        val status = statusDomainModel.status
        val count = statusDomainModel.count
        
        // The first six match by equality with shared instances; PaymentToCheck matches by type,
        // whatever its purchaseComplete value.
        return when (status) {
            OrderStatus2.All.instance -> StatusUiModel(
                title = R.string.Orders_FilterAll,
                count = count
            )
            
            OrderStatus2.AllDone.instance -> StatusUiModel(
                title = R.string.Selling_Status_Completed,
                count = count
            )
            
            OrderStatus2.CancellationRequested.instance -> StatusUiModel(
                title = R.string.Selling_Status_CancellationRequested,
                count = count
            )
            
            OrderStatus2.Cancelled.instance -> StatusUiModel(
                title = R.string.Selling_Status_Cancelled,
                count = count
            )
            
            OrderStatus2.ToSend.instance -> StatusUiModel(
                title = R.string.Selling_Orders_Filter_ToSend,
                count = count
            )
            
            OrderStatus2.ToBeRated.instance -> StatusUiModel(
                title = R.string.Selling_Orders_Filter_ToRate,
                count = count
            )
            
            is OrderStatus2.PaymentToCheck -> StatusUiModel(
                title = R.string.Selling_Orders_Filter_AwaitingPayment,
                count = count
            )
            
            else -> null
        }
    }
    
    /**
     * Lookup keys off the title resource, so no two statuses may share a title. Count is always
     * reset to 0 here.
     */
    override fun toDomain(uiModel: StatusUiModel): OrderStatusDomainModel? {
        return when (uiModel.title) {
            R.string.Orders_FilterAll -> OrderStatusDomainModel(
                status = OrderStatus2.All.instance,
                count = 0
            )
            
            R.string.Selling_Status_Completed -> OrderStatusDomainModel(
                status = OrderStatus2.AllDone.instance,
                count = 0
            )
            
            R.string.Selling_Status_CancellationRequested -> OrderStatusDomainModel(
                status = OrderStatus2.CancellationRequested.instance,
                count = 0
            )
            
            R.string.Selling_Status_Cancelled -> OrderStatusDomainModel(
                status = OrderStatus2.Cancelled.instance,
                count = 0
            )
            
            R.string.Selling_Orders_Filter_ToSend -> OrderStatusDomainModel(
                status = OrderStatus2.ToSend.instance,
                count = 0
            )
            
            R.string.Selling_Orders_Filter_ToRate -> OrderStatusDomainModel(
                status = OrderStatus2.ToBeRated.instance,
                count = 0
            )
            
            // Always rebuilds PaymentToCheck with purchaseComplete = false, so a round trip of one
            // with true does not keep it.
            R.string.Selling_Orders_Filter_AwaitingPayment -> OrderStatusDomainModel(
                status = OrderStatus2.PaymentToCheck(purchaseComplete = false),
                count = 0
            )
            
            else -> null
        }
    }
}
