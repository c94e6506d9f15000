/*
 * Works as a single Function1 whose index chooses among three behaviours. The index-0 branch fills
 * a Koin Module with root-scope factory definitions. Each definition pairs a primary class with a
 * definition function defined elsewhere in the app, is wrapped in a FactoryInstanceFactory and is
 * added to the module. The two tracker implementations are also bound to their interfaces.
 * Definition functions run only when an instance is requested, so the registration order does not
 * have to follow the order of dependencies. The other branches take a String and a
 * ProductTypeViewState.
 */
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
import org.koin.dsl.bind

/**
 * One function type serves three unrelated jobs, and index picks the branch. The argument must
 * match that branch: an org.koin.core.module.Module for index 0, a String for index 1, and a ProductTypeViewState for
 * any other index. A mismatched argument fails at the cast.
 */
class DataModuleDefinition(val index: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (index) {
            0 -> {
                val module = o as org.koin.core.module.Module
                // _root_ is the qualifier Koin uses for its root scope, so every definition in
                // this branch belongs to the root scope rather than to a named scope.
                val rootScopeQualifier: org.koin.core.qualifier.StringQualifier = org.koin.core.qualifier._q("_root_")
                // Kind.Factory together with FactoryInstanceFactory means each request creates a
                // new instance, and nothing registered in this branch is kept for reuse.
                val kind = org.koin.core.definition.Kind.Factory
                // All definitions share this empty list and a null qualifier, so each one is found
                // only by its primary class unless bind adds another type.
                val secondaryTypes: List<KClass<*>> = emptyList()

                // Each block repeats three steps: describe the bean, wrap it in a factory, then
                // index the factory on the module under its primary class. For example, a request
                // for PreferencesStore runs NetworkDefinitions(2) with the requesting scope and
                // parameters.
                val preferencesStoreDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, PreferencesStore::class, null, NetworkDefinitions(2), kind, secondaryTypes)
                val preferencesStoreFactory = org.koin.core.instance.FactoryInstanceFactory(preferencesStoreDefinition)
                module.indexPrimaryType(preferencesStoreFactory)

                val biddingEventHandlerDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, BiddingEventHandler::class, null, ActivityModuleDefinitions(2), kind, secondaryTypes)
                val biddingEventHandlerFactory = org.koin.core.instance.FactoryInstanceFactory(biddingEventHandlerDefinition)
                module.indexPrimaryType(biddingEventHandlerFactory)

                val productViewDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, ProductView::class, null, CoreServiceFactory(2), kind, secondaryTypes)
                val productViewFactory = org.koin.core.instance.FactoryInstanceFactory(productViewDefinition)
                module.indexPrimaryType(productViewFactory)

                val filterAnalyticsDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, FilterAnalytics::class, null, DataServiceFactory(2), kind, secondaryTypes)
                val filterAnalyticsFactory = org.koin.core.instance.FactoryInstanceFactory(filterAnalyticsDefinition)
                module.indexPrimaryType(filterAnalyticsFactory)

                val articleTrackerDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, ArticleTracker::class, null, ModuleDefinitions(1), kind, secondaryTypes)
                val articleTrackerFactory = org.koin.core.instance.FactoryInstanceFactory(articleTrackerDefinition)
                module.indexPrimaryType(articleTrackerFactory)

                val clickAnalyticsSinkDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, ClickAnalyticsSink::class, null, ServiceDefinitions(1), kind, secondaryTypes)
                val clickAnalyticsSinkFactory = org.koin.core.instance.FactoryInstanceFactory(clickAnalyticsSinkDefinition)
                module.indexPrimaryType(clickAnalyticsSinkFactory)

                val browsingCategoryAnalyticsDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, BrowsingCategoryAnalytics::class, null, ServiceModuleDefinitions(2), kind, secondaryTypes)
                val browsingCategoryAnalyticsFactory = org.koin.core.instance.FactoryInstanceFactory(browsingCategoryAnalyticsDefinition)
                module.indexPrimaryType(browsingCategoryAnalyticsFactory)

                val pageViewAnalyticsDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, PageViewAnalytics::class, null, UiServiceFactory(1), kind, secondaryTypes)
                val pageViewAnalyticsFactory = org.koin.core.instance.FactoryInstanceFactory(pageViewAnalyticsDefinition)
                module.indexPrimaryType(pageViewAnalyticsFactory)

                val eventAnalyticsDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, EventAnalytics::class, null, FeedbackDefinitions(1), kind, secondaryTypes)
                val eventAnalyticsFactory = org.koin.core.instance.FactoryInstanceFactory(eventAnalyticsDefinition)
                module.indexPrimaryType(eventAnalyticsFactory)

                val searchingCategoryAnalyticsDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, SearchingCategoryAnalytics::class, null, DataDefinitions(2), kind, secondaryTypes)
                val searchingCategoryAnalyticsFactory = org.koin.core.instance.FactoryInstanceFactory(searchingCategoryAnalyticsDefinition)
                module.indexPrimaryType(searchingCategoryAnalyticsFactory)

                // BeanFactory(0) resolves SearchingCategoryAnalytics, BrowsingCategoryAnalytics
                // and ClickAnalyticsSink, and all three are registered earlier in this same
                // branch.
                val articleAnalyticsTrackerDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, ArticleAnalyticsTracker::class, null, BeanFactory(0), kind, secondaryTypes)
                val articleAnalyticsTrackerFactory = org.koin.core.instance.FactoryInstanceFactory(articleAnalyticsTrackerDefinition)
                module.indexPrimaryType(articleAnalyticsTrackerFactory)

                // Implementations registered here are also bound to their interface type
                val searchTrackerDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, SearchTrackerImpl::class, null, SearchTrackerDefinition(2), kind, secondaryTypes)
                val searchTrackerFactory = org.koin.core.instance.FactoryInstanceFactory(searchTrackerDefinition)
                // Unlike the blocks above, this block goes through DefinitionRegistrar.register,
                // and bind is applied to its result. A request for SearchTracker then yields a new
                // SearchTrackerImpl from SearchTrackerDefinition(2).
                DefinitionRegistrar.register(module, searchTrackerFactory, module, searchTrackerFactory, "<this>").bind(SearchTracker::class)

                val analyticsTrackerDefinition = org.koin.core.definition.BeanDefinition(rootScopeQualifier, AnalyticsTrackerImpl::class, null, AnalyticsTrackerDefinition(2), kind, secondaryTypes)
                val analyticsTrackerFactory = org.koin.core.instance.FactoryInstanceFactory(analyticsTrackerDefinition)
                // The same pattern applies here: a request for AnalyticsTracker resolves to a new
                // AnalyticsTrackerImpl built by AnalyticsTrackerDefinition(2).
                DefinitionRegistrar.register(module, analyticsTrackerFactory, module, analyticsTrackerFactory, "<this>").bind(AnalyticsTracker::class)
                // Returns Unit because this branch changes the module in place and has no other
                // result for the caller.
                return Unit
            }
            1 -> {
                o as String
                return Unit
            }
            else -> {
                val search = o as ProductTypeViewState
                // Only search.animate changes. For example, a state whose search has animate =
                // true comes back with animate = false, and every other field keeps the value it
                // had in the input.
                return search.copy(search = search.search.copy(animate = false))
            }
        }
    }
}
