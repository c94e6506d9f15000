/*
 * Declares how order domain models become article UI models and how filters become filter UI
 * models, which may come back null.
 */
package app.callbacks

import ch.ricardo.daldevio.WelteRenDomainModel
import app.filter2.Filter
import orderdetail.ArticleUiModel
import app.orders.filters.FilterNavigation
import app.orders.filters.FilterUiModel

interface WelteRenMapper {
    fun mapArticle(domainModel: WelteRenDomainModel): ArticleUiModel
    fun mapFilter(filterDomainModel: Filter, articleNavigation: FilterNavigation): FilterUiModel?
}
