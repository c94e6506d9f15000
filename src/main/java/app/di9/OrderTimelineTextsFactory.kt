/*
 * Internal Koin factory that returns a newly constructed OrderTimelineTexts per call, with no
 * dependencies drawn from the scope or params.
 */
package app.di9

import app.timeline.OrderTimelineTexts

internal class OrderTimelineTextsFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, OrderTimelineTexts> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): OrderTimelineTexts {
        return OrderTimelineTexts()
    }
}
