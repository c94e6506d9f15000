/*
 * Contract that turns an order domain model plus a navigation target into the screen's UI model.
 */
package ui.details

import app.orderdetail.OrderDetailDomainModel

internal interface OrderDetailUiMapper {
    fun map(
        orderDetail: OrderDetailDomainModel,
        navigation: OrderDetailNavigation
    ): OrderDetailUiModel

}
