/*
 * Builds a ProductViewModel by resolving each of its thirteen constructor dependencies from a Koin
 * Scope. The object has the (Scope, ParametersHolder) -> ProductViewModel function shape of a Koin
 * definition lambda, so it can stand where such a lambda is expected.
 */
package ch.ricardo.di

import ch.ricardo.ui.product.ProductViewModel
import d3.ProductRepository
import d3.SimilarArticlesRepository
import preferences.PreferencesManager
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import analytics2.BeagleNativeManager
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import session.UserSessionManager
import s2.FavoritesRepository
import e3.CartManager
import o3.ConfigurationProvider
import v5.AnalyticsManager
import v5.AppsFlyerManager
import v5.BookmarkInteractor
import v5.ProductAnalytics

/**
 * As a stateless object, one shared instance serves every call, and each invocation constructs a
 * fresh ProductViewModel.
 */
internal object ProductViewModelProvider : (Scope, ParametersHolder) -> ProductViewModel {
    /**
     * The ParametersHolder is never read, so every dependency comes from the scope. Only the
     * dispatcher is looked up with a qualifier, named("main"); all other lookups go by type alone.
     * If any definition is missing, Koin fails when the ViewModel is created.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ) = ProductViewModel(
        dispatcher = scope.get(CoroutineDispatcher::class, named("main"), null) as CoroutineDispatcher,
        analyticsManager = scope.get(AnalyticsManager::class, null, null) as AnalyticsManager,
        repository = scope.get(ProductRepository::class, null, null) as ProductRepository,
        favoritesRepository = scope.get(FavoritesRepository::class, null, null) as FavoritesRepository,
        cartManager = scope.get(CartManager::class, null, null) as CartManager,
        userSessionManager = scope.get(UserSessionManager::class, null, null) as UserSessionManager,
        similarArticlesRepository = scope.get(SimilarArticlesRepository::class, null, null) as SimilarArticlesRepository,
        preferencesManager = scope.get(PreferencesManager::class, null, null) as PreferencesManager,
        beagleNativeManager = scope.get(BeagleNativeManager::class, null, null) as BeagleNativeManager,
        appsFlyerManager = scope.get(AppsFlyerManager::class, null, null) as AppsFlyerManager,
        bookmarkInteractor = scope.get(BookmarkInteractor::class, null, null) as BookmarkInteractor,
        productAnalytics = scope.get(ProductAnalytics::class, null, null) as ProductAnalytics,
        configurationProvider = scope.get(ConfigurationProvider::class, null, null) as ConfigurationProvider,
    )
}
