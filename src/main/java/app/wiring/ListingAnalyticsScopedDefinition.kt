/*
 * Assembles a ListingAnalyticsImpl for Koin from two analytics sinks plus the listing editor,
 * boost source and attribute interactor, all resolved from the scope.
 */
package app.wiring

import app.attribute.AttributeInteractor
import app.listing3.ListingEditor
import app.selling.analytics.ListingAnalyticsImpl
import boost.BoostSource
import kotlin.jvm.internal.Reflection
import analytics.events.ErrorAnalyticsSink
import analytics.events.SwipeAnalyticsSink

internal class ListingAnalyticsScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ListingAnalyticsImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ListingAnalyticsImpl {
        // Each argument is looked up by its own type, so the two sinks need separate definitions;
        // the argument order matches the constructor.
        return ListingAnalyticsImpl(scope.get(SwipeAnalyticsSink::class) as SwipeAnalyticsSink, scope.get(ErrorAnalyticsSink::class) as ErrorAnalyticsSink, scope.get(ListingEditor::class) as ListingEditor, scope.get(BoostSource::class) as BoostSource, scope.get(AttributeInteractor::class) as AttributeInteractor)
    }
}
