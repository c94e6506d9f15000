package app.welteren

import app.filter2.FilterMapperImpl
import app.order.db.OrderDataModel
import ch.ricardo.daldevio.OrderStatus2
import ch.ricardo.daldevio.WelteRenDomainModel
import com.lansano.otpublishers.headless.Internal.Helper.j_2
import money2.Currency as Money

/**
 * Filter mapping comes from FilterMapperImpl; this class only adds toArticle.
 */
class WelteRenMapperImpl : FilterMapperImpl(), WelteRenMapper {

    override fun toArticle(welteRenDataModel: OrderDataModel): WelteRenDomainModel {
        // The price is read as a whole amount through ofWhole. The status comes from
        // sellerOrderStatus, with the second argument fixed to false, and buyerName fills
        // buyerUsername.
        return WelteRenDomainModel(
            id = welteRenDataModel.orderId,
            priceTotal = Money.MoneyFactory.ofWhole(welteRenDataModel.totalPrice),
            deliveryMethod = j_2.d(welteRenDataModel.shippingId.toInt()),
            status = OrderStatus2.StatusFactory.fromStatus(welteRenDataModel.sellerOrderStatus, false),
            imageUrl = welteRenDataModel.imageUrl,
            isSecuredOrder = welteRenDataModel.securedOrder,
            articleTitle = welteRenDataModel.articleTitle,
            buyerUsername = welteRenDataModel.buyerName
        )
    }
}
