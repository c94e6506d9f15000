/*
 * Holds the Koin Module that ModuleSetup.buildModule builds from DataModuleDefinition(0). It also
 * defines the two definition functions that this branch registers for SearchTrackerImpl and
 * AnalyticsTrackerImpl. Each function resolves its dependencies from the scope on every call and
 * ignores the parameters.
 */
package app.di8

import analytics.events.BrowsingCategoryAnalytics
import analytics.events.ClickAnalyticsSink
import analytics.events.SearchingCategoryAnalytics
import app.analytics.AnalyticsClient
import app.analytics4.AnalyticsTrackerImpl
import app.environment.ModuleSetup
import kotlin.jvm.internal.Lambda
import search.analytics.SearchTrackerImpl

public val filterModule: org.koin.core.module.Module = ModuleSetup.buildModule(DataModuleDefinition(0))

class SearchTrackerDefinition(arity: Int) : Lambda<SearchTrackerImpl>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SearchTrackerImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): SearchTrackerImpl {
        // This uses the untyped KClass overload of get, so the result is cast only where the
        // constructor is called, and a wrong binding fails at that point.
        val analyticsClient = scope.get(AnalyticsClient::class)
        val browsingCategoryAnalytics = scope.get(BrowsingCategoryAnalytics::class) as BrowsingCategoryAnalytics
        return SearchTrackerImpl(analyticsClient as AnalyticsClient, browsingCategoryAnalytics)
    }
}

class AnalyticsTrackerDefinition(arity: Int) : Lambda<AnalyticsTrackerImpl>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AnalyticsTrackerImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): AnalyticsTrackerImpl {
        // BrowsingCategoryAnalytics, SearchingCategoryAnalytics and ClickAnalyticsSink are each
        // registered as factories by DataModuleDefinition, so every tracker built here receives
        // its own instances.
        val searchingCategoryAnalytics = scope.get(SearchingCategoryAnalytics::class)
        val browsingCategoryAnalytics = scope.get(BrowsingCategoryAnalytics::class)
        val clickAnalyticsSink = scope.get(ClickAnalyticsSink::class) as ClickAnalyticsSink
        return AnalyticsTrackerImpl(
            searchingCategoryAnalytics as SearchingCategoryAnalytics,
            browsingCategoryAnalytics as BrowsingCategoryAnalytics,
            clickAnalyticsSink
        )
    }
}
