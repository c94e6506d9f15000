/*
 * Maps a stored order row to a bought-article domain model.
 */
package app.selvifen

import app.filter2.FilterMapper
import app.order.db.OrderDataModel

interface BoughtArticleMapper : FilterMapper {
  fun map(boughtArticleDataModel: OrderDataModel): BoughtArticleDomainModel
}
