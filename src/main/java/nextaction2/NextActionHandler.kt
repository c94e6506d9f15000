/*
 * Splits next-action mapping by the kind of order. The final map sends TimeLine orders to
 * handleSecondAction and Legacy orders to handleFirstAction. A null order or any other subtype
 * gives null.
 */
package nextaction2

import app.orders.OrderModel
import orderdetail.NextActionModel

internal abstract class NextActionHandler : NextActionMapper {

    final override fun map(order: OrderModel?, nextActions: NextActionView): NextActionModel? {
        return when (order) {
            is OrderModel.TimeLine -> handleSecondAction(order, nextActions)
            is OrderModel.Legacy -> handleFirstAction(order, nextActions)
            else -> null
        }
    }

    abstract fun handleFirstAction(order: OrderModel.Legacy, nextActions: NextActionView): NextActionModel?

    abstract fun handleSecondAction(order: OrderModel.TimeLine, nextActions: NextActionView): NextActionModel?
}
