package app.selvifen

import app.filter2.FilterMapperImpl
import app.order.db.OrderDataModel
import com.lansano.otpublishers.headless.Internal.Helper.j_2
import money2.Currency as Money

class BoughtArticleMapperImpl :
  BoughtArticleMapper,
  FilterMapperImpl() {
  override fun map(boughtArticleDataModel: OrderDataModel): BoughtArticleDomainModel {
    // Status strings outside the known set give a null status. A Delivery status built here always
    // has sellerSendItem set to false.
    return BoughtArticleDomainModel(
      orderId = boughtArticleDataModel.orderId,
      title = boughtArticleDataModel.articleTitle,
      sellerUserName = boughtArticleDataModel.sellerName,
      imageUrl = boughtArticleDataModel.imageUrl,
      totalPrice = Money.ofWhole(boughtArticleDataModel.totalPrice),
      shippingMethodType = j_2.d(boughtArticleDataModel.shippingId.toInt()),
      status = BoughtArticleStatus.StatusFactory.fromStatus(
        status = boughtArticleDataModel.buyerOrderStatus,
        sellerSendItem = false,
      ),
      isSecuredOrder = boughtArticleDataModel.secureOrder,
    )
  }
}
