/*
 * Contract for turning an optional order and a NextActionView into an optional NextActionModel.
 */
package nextaction2

import app.orders.OrderModel
import orderdetail.NextActionModel

interface NextActionMapper {
    fun map(
        orderModel: OrderModel?,
        buyer: NextActionView
    ): NextActionModel?
}
