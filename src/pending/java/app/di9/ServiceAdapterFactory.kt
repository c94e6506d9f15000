/*
 * Koin factory that builds a ServiceAdapter on each call and wires its clickTracker to the
 * ClickAnalyticsSink resolved from the invoking scope. Resolution fails if no such sink is
 * registered.
 */
package app.di9

import analytics.events.ClickAnalyticsSink
import service.ServiceAdapter

class ServiceAdapterFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ServiceAdapter> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ServiceAdapter {
        return ServiceAdapter(clickTracker = scope.get(ClickAnalyticsSink::class) as ClickAnalyticsSink)
    }
}
