/*
 * Builds OrderSummaryLocalDataSource over database queries resolved from p1. It is registered as a
 * factory, so each lookup wraps those queries in a new data source.
 */
package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ordersummary.OrderSummaryLocalDataSource

class ReceiptServiceFactory : Function2<Scope, ParametersHolder, OrderSummaryLocalDataSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OrderSummaryLocalDataSource {
        return OrderSummaryLocalDataSource(databaseQueries = p1.get())
    }
}
