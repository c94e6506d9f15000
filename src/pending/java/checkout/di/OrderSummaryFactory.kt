/*
 * Builds OrderSummaryRemoteDataSource from a base API, error wrapper and feature flags resolved in
 * p1. It is registered as a factory, so each lookup creates a new one.
 */
package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ordersummary.OrderSummaryRemoteDataSource

class OrderSummaryFactory : Function2<Scope, ParametersHolder, OrderSummaryRemoteDataSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OrderSummaryRemoteDataSource {
        return OrderSummaryRemoteDataSource(baseApi = p1.get(), errorWrapper = p1.get(), featureFlags = p1.get())
    }
}
