/*
 * Contract for building an optional filter state from a filter and its navigation, and for
 * converting bought-article domain data into the list's UI model.
 */
package app.orders2

import app.filter2.Filter
import app.orders.filters.FilterUiModel
import app.orders.filters.FilterNavigation
import app.selvifen.BoughtArticleDomainModel
import orderdetail.ArticleUiModel

interface OrderStateProvider {
    fun createState(filter: Filter, navigation: FilterNavigation): FilterUiModel?
    fun mapToUiModel(orderState: BoughtArticleDomainModel): ArticleUiModel
}
