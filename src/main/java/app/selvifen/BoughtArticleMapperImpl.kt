/*
 * Copies a stored order row into the domain model field by field, and inherits its filter mapping
 * from FilterMapperImpl.
 */
package app.selvifen

import app.filter2.FilterMapperImpl
import app.order.db.OrderDataModel
import app.article2.ShippingMethod
import money2.Currency as Money

class BoughtArticleMapperImpl :
  BoughtArticleMapper,
  FilterMapperImpl() {
  override fun map(boughtArticleDataModel: OrderDataModel): BoughtArticleDomainModel {
    // The shipping method is the entry whose filter code equals the row's shipping id, or null
    // when none does. Status always passes sellerSendItem as false, and an unknown status string
    // gives null.
    return BoughtArticleDomainModel(
      orderId = boughtArticleDataModel.order_id,
      title = boughtArticleDataModel.article_title,
      sellerUserName = boughtArticleDataModel.seller_name,
      imageUrl = boughtArticleDataModel.image_url,
      totalPrice = Money.ofWhole(boughtArticleDataModel.total_price),
      shippingMethodType = ShippingMethod.entries.find { it.filterCode == boughtArticleDataModel.shipping_id.toInt() },
      status = BoughtArticleStatus.StatusFactory.fromStatus(
        status = boughtArticleDataModel.buyer_order_status,
        sellerSendItem = false,
      ),
      isSecuredOrder = boughtArticleDataModel.secured_order,
    )
  }
}
