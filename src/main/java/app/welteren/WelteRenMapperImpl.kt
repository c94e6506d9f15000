/*
 * Converts a database order row into the domain model and inherits the FilterMapper part from
 * FilterMapperImpl. Fields copy across directly, except price, shipping method and status, which
 * are built or looked up.
 */
package app.welteren

import app.filter2.FilterMapperImpl
import app.order.db.OrderDataModel
import ch.ricardo.daldevio.OrderStatus2
import ch.ricardo.daldevio.WelteRenDomainModel
import app.article2.ShippingMethod
import money2.Currency as Money

class WelteRenMapperImpl : FilterMapperImpl(), WelteRenMapper {

    override fun toArticle(welteRenDataModel: OrderDataModel): WelteRenDomainModel {
        return WelteRenDomainModel(
            orderId = welteRenDataModel.order_id,
            totalPrice = Money.ofWhole(welteRenDataModel.total_price),
            shippingMethodType = ShippingMethod.entries.find { it.filterCode == welteRenDataModel.shipping_id.toInt() },
            status = OrderStatus2.StatusFactory.fromStatus(welteRenDataModel.seller_order_status, false),
            imageUrl = welteRenDataModel.image_url,
            isSecuredOrder = welteRenDataModel.secured_order,
            title = welteRenDataModel.article_title,
            buyerUsername = welteRenDataModel.buyer_name
        )
    }
}
