/*
 * Koin factory that assembles a new OrderDetailsItemsMapper on each call from three dependencies
 * looked up in the calling scope.
 */
package app.di9

import app.common2.DateFilter
import app.orderdetails2.OrderDetailsItemsMapper
import money.MoneyFormatter
import ui.details.ArticleDetailFactory

class OrderDetailsItemsMapperFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, OrderDetailsItemsMapper> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): OrderDetailsItemsMapper {
        // All three lookups run on each invocation. If any definition is missing, construction
        // fails before the mapper is created.
        return OrderDetailsItemsMapper(
            articleDetailFactory = scope.get(ArticleDetailFactory::class) as ArticleDetailFactory,
            dateFilter = scope.get(DateFilter::class) as DateFilter,
            moneyFormatter = scope.get(MoneyFormatter::class) as MoneyFormatter
        )
    }
}
