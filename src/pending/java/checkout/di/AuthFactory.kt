/*
 * Builds OrderSummaryRepositoryImpl from a data source, API, detail enrichment cache and result
 * wrapper resolved from scope p1. It ignores p2 and is registered as a factory.
 */
package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ordersummary.OrderSummaryRepositoryImpl

class AuthFactory : Function2<Scope, ParametersHolder, OrderSummaryRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OrderSummaryRepositoryImpl {
        return OrderSummaryRepositoryImpl(dataSource = p1.get(), api = p1.get(), detailEnrichmentCache = p1.get(), commonResultWrapper = p1.get())
    }
}
