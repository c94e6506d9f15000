package app.wiring

import app.attribute.AttributeInteractor
import app.listing3.ListingEditor
import app.selling.analytics.ListingAnalyticsImpl
import boost.BoostSource
import kotlin.jvm.internal.Reflection
import analytics.events.ErrorAnalyticsSink
import analytics.events.SwipeAnalyticsSink

/**
 * Five dependencies: two analytics sinks, editor, boost source and attribute interactor.
 */
internal class ListingAnalyticsScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ListingAnalyticsImpl> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): ListingAnalyticsImpl {
        // Arguments follow ListingAnalyticsImpl's parameter order. The swipe sink is resolved by
        // the same type that ListingFlowAnalytics requests.
        return ListingAnalyticsImpl(p1.get(SwipeAnalyticsSink::class) as SwipeAnalyticsSink, p1.get(ErrorAnalyticsSink::class) as ErrorAnalyticsSink, p1.get(ListingEditor::class) as ListingEditor, p1.get(BoostSource::class) as BoostSource, p1.get(AttributeInteractor::class) as AttributeInteractor)
    }
}
