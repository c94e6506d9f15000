package app.di8

import analytics.events.BrowsingCategoryAnalytics
import analytics.events.ClickAnalyticsSink
import analytics.events.EventAnalytics
import analytics.events.PageViewAnalytics
import analytics.events.SearchingCategoryAnalytics
import app.analytics.tracking.ArticleAnalyticsTracker
import app.analytics4.AnalyticsTracker
import app.analytics4.AnalyticsTrackerImpl
import app.bidding.BiddingEventHandler
import app.definitions.DefinitionRegistrar
import app.di.core.FeedbackDefinitions
import app.di.feature.DataDefinitions
import app.di.feature.NetworkDefinitions
import app.di3.ActivityModuleDefinitions
import app.di3.CoreServiceFactory
import app.di3.DataServiceFactory
import app.di3.ServiceModuleDefinitions
import app.di3.UiServiceFactory
import app.di4.ModuleDefinitions
import app.di4.ServiceDefinitions
import app.preferences.PreferencesStore
import productType.ProductTypeViewState
import app.tracking.ProductView
import app.tracking.events.FilterAnalytics
import kotlin.reflect.KClass
import solteTra.ArticleTracker
import search.analytics.SearchTracker
import search.analytics.SearchTrackerImpl

/**
 * One function type serves three unrelated jobs, and index picks the branch. The argument must
 * match that branch: an ii0.a_2 for index 0, a String for index 1, and a ProductTypeViewState for
 * any other index. A mismatched argument fails at the cast.
 */
class DataModuleDefinition(val index: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (index) {
            0 -> {
                val module = o as ii0.a_2
                // The same qualifier, kind Factory and empty secondary type list are reused for
                // every definition in this branch. A definition that needs a different kind or
                // extra types must build its own values.
                val rootScopeQualifier: li0.c_2 = mi0.b_2.e
                val kind = ei0.d_2.Factory
                val secondaryTypes: List<KClass<*>> = emptyList()

                val preferencesStoreDefinition = ei0.a_2(rootScopeQualifier, PreferencesStore::class, null, NetworkDefinitions(2), kind, secondaryTypes)
                val preferencesStoreFactory = gi0.a_2(preferencesStoreDefinition, 0)
                module.b(preferencesStoreFactory)

                val biddingEventHandlerDefinition = ei0.a_2(rootScopeQualifier, BiddingEventHandler::class, null, ActivityModuleDefinitions(2), kind, secondaryTypes)
                val biddingEventHandlerFactory = gi0.a_2(biddingEventHandlerDefinition, 0)
                module.b(biddingEventHandlerFactory)

                val productViewDefinition = ei0.a_2(rootScopeQualifier, ProductView::class, null, CoreServiceFactory(2), kind, secondaryTypes)
                val productViewFactory = gi0.a_2(productViewDefinition, 0)
                module.b(productViewFactory)

                val filterAnalyticsDefinition = ei0.a_2(rootScopeQualifier, FilterAnalytics::class, null, DataServiceFactory(2), kind, secondaryTypes)
                val filterAnalyticsFactory = gi0.a_2(filterAnalyticsDefinition, 0)
                module.b(filterAnalyticsFactory)

                val articleTrackerDefinition = ei0.a_2(rootScopeQualifier, ArticleTracker::class, null, ModuleDefinitions(1), kind, secondaryTypes)
                val articleTrackerFactory = gi0.a_2(articleTrackerDefinition, 0)
                module.b(articleTrackerFactory)

                val clickAnalyticsSinkDefinition = ei0.a_2(rootScopeQualifier, ClickAnalyticsSink::class, null, ServiceDefinitions(1), kind, secondaryTypes)
                val clickAnalyticsSinkFactory = gi0.a_2(clickAnalyticsSinkDefinition, 0)
                module.b(clickAnalyticsSinkFactory)

                val browsingCategoryAnalyticsDefinition = ei0.a_2(rootScopeQualifier, BrowsingCategoryAnalytics::class, null, ServiceModuleDefinitions(2), kind, secondaryTypes)
                val browsingCategoryAnalyticsFactory = gi0.a_2(browsingCategoryAnalyticsDefinition, 0)
                module.b(browsingCategoryAnalyticsFactory)

                val pageViewAnalyticsDefinition = ei0.a_2(rootScopeQualifier, PageViewAnalytics::class, null, UiServiceFactory(1), kind, secondaryTypes)
                val pageViewAnalyticsFactory = gi0.a_2(pageViewAnalyticsDefinition, 0)
                module.b(pageViewAnalyticsFactory)

                val eventAnalyticsDefinition = ei0.a_2(rootScopeQualifier, EventAnalytics::class, null, FeedbackDefinitions(1), kind, secondaryTypes)
                val eventAnalyticsFactory = gi0.a_2(eventAnalyticsDefinition, 0)
                module.b(eventAnalyticsFactory)

                val searchingCategoryAnalyticsDefinition = ei0.a_2(rootScopeQualifier, SearchingCategoryAnalytics::class, null, DataDefinitions(2), kind, secondaryTypes)
                val searchingCategoryAnalyticsFactory = gi0.a_2(searchingCategoryAnalyticsDefinition, 0)
                module.b(searchingCategoryAnalyticsFactory)

                // BeanFactory(0) looks up SearchingCategoryAnalytics, BrowsingCategoryAnalytics
                // and ClickAnalyticsSink. This branch registers all three above, so keep them in
                // this module if this definition stays here.
                val articleAnalyticsTrackerDefinition = ei0.a_2(rootScopeQualifier, ArticleAnalyticsTracker::class, null, BeanFactory(0), kind, secondaryTypes)
                val articleAnalyticsTrackerFactory = gi0.a_2(articleAnalyticsTrackerDefinition, 0)
                module.b(articleAnalyticsTrackerFactory)

                // Implementations registered here are also bound to their interface type
                val searchTrackerDefinition = ei0.a_2(rootScopeQualifier, SearchTrackerImpl::class, null, SearchTrackerDefinition(2), kind, secondaryTypes)
                val searchTrackerFactory = gi0.a_2(searchTrackerDefinition, 0)
                oi0.a_2.a(DefinitionRegistrar.register(module, searchTrackerFactory, module, searchTrackerFactory, "<this>"), SearchTracker::class)

                // AnalyticsTrackerDefinition needs the same three analytics types as
                // ArticleAnalyticsTracker, all registered earlier in this branch.
                val analyticsTrackerDefinition = ei0.a_2(rootScopeQualifier, AnalyticsTrackerImpl::class, null, AnalyticsTrackerDefinition(2), kind, secondaryTypes)
                val analyticsTrackerFactory = gi0.a_2(analyticsTrackerDefinition, 0)
                oi0.a_2.a(DefinitionRegistrar.register(module, analyticsTrackerFactory, module, analyticsTrackerFactory, "<this>"), AnalyticsTracker::class)
                return Unit
            }
            1 -> {
                // The value is never used. The cast still throws when o is null or not a String.
                o as String
                return Unit
            }
            else -> {
                // Reached for every index except 0 and 1, negative values included.
                val search = o as ProductTypeViewState
                // Only search.animate changes; every other field is carried over by the copies.
                return search.copy(search = search.search.copy(animate = false))
            }
        }
    }
}
