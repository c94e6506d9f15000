package nextaction2

import app.orders.OrderModel
import orderdetail.NextActionModel

internal abstract class NextActionHandler : NextActionMapper {

    /**
     * TimeLineOrder goes to handleSecondAction and LegacyOrder to handleFirstAction; a null or
     * other order type yields no next action.
     */
    final override fun map(order: OrderModel?, nextActions: Listing): NextActionModel? {
        return when (order) {
            is OrderModel.TimeLineOrder -> handleSecondAction(order, nextActions)
            is OrderModel.LegacyOrder -> handleFirstAction(order, nextActions)
            else -> null
        }
    }

    abstract fun handleFirstAction(order: OrderModel.LegacyOrder, nextActions: Listing): NextActionModel?

    abstract fun handleSecondAction(order: OrderModel.TimeLineOrder, nextActions: Listing): NextActionModel?
}
