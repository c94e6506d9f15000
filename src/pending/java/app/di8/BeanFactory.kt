/*
 * Serves as a Koin definition function whose index selects what to build from the scope and the
 * caller's parameters. Index 0 backs the ArticleAnalyticsTracker definition registered in
 * DataModuleDefinition. Index 1 needs a Boolean supplied by the caller. Every index other than 0,
 * 1 and 2 falls through to the ArticleDataSource branch.
 */
package app.di8

import analytics.events.BrowsingCategoryAnalytics
import analytics.events.ClickAnalyticsSink
import analytics.events.SearchingCategoryAnalytics
import app.account.AccountRepository
import app.analytics.tracking.DefaultArticleAnalyticsTracker
import app.articles.ArticleDataSource
import app.articles.mapping.ArticleMapper
import app.selvifen.filters.FilterStateHolder
import app.details.DetailsInteractor
import app.details.DetailsViewModel
import app.session.SessionManager

class BeanFactory(val index: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scopeValue: Any?, parametersValue: Any?): Any? {
        val scope = scopeValue as org.koin.core.scope.Scope
        val parameters = parametersValue as org.koin.core.parameter.ParametersHolder
        when (index) {
            0 -> {
                // All three dependencies are registered as factories in the index-0 branch of
                // DataModuleDefinition, so each new tracker gets new instances of them.
                return DefaultArticleAnalyticsTracker(
                    scope.get(SearchingCategoryAnalytics::class) as SearchingCategoryAnalytics,
                    scope.get(BrowsingCategoryAnalytics::class) as BrowsingCategoryAnalytics,
                    scope.get(ClickAnalyticsSink::class) as ClickAnalyticsSink
                )
            }
            1 -> {
                val mainQualifier = org.koin.core.qualifier.named("main")
                // Only a dispatcher bound under the "main" qualifier matches this lookup; an
                // unqualified CoroutineDispatcher binding is not used here.
                val dispatcher = scope.get(kotlinx.coroutines.CoroutineDispatcher::class, mainQualifier) as kotlinx.coroutines.CoroutineDispatcher
                val accountRepository = scope.get(AccountRepository::class) as AccountRepository
                val detailsInteractor = scope.get(DetailsInteractor::class) as DetailsInteractor
                val sessionManager = scope.get(SessionManager::class) as SessionManager
                val service = scope.get(com.google.firebase.crashlytics.FirebaseCrashlytics::class) as com.google.firebase.crashlytics.FirebaseCrashlytics
                // The Boolean comes from the caller: for example, get<DetailsViewModel> {
                // parametersOf(true) } yields true. Without one, getOrNull returns null and the
                // thrown exception names the Boolean class. The scope lookups above run first, so
                // a missing dependency fails before this check.
                val value = parameters.getOrNull<Boolean>(Boolean::class)
                    ?: throw org.koin.core.error.DefinitionParameterException("No value found for type '" + org.koin.mp.KoinPlatformTools.getClassName(Boolean::class) + "'")
                val booleanValue = value as Boolean
                return DetailsViewModel(dispatcher, accountRepository, detailsInteractor, sessionManager, booleanValue, service)
            }
            2 -> return FilterStateHolder()
            else -> return ArticleDataSource(scope.get(ArticleMapper::class) as ArticleMapper)
        }
    }
}
