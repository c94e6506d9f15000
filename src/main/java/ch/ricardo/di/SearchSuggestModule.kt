package ch.ricardo.di

import app.filter.DefaultFilterMapper
import app.filter.FilterMapper
import app.filter.ImageSearchSource
import app.filter.RecommendationsInteractorImpl
import app.filter.RecommendationsRepository
import app.recommendations.RecommendationsService
import app.recommendations.RecommendationsServiceImpl
import app.similar.SimilarArticlesResultViewModel
import deliverymethod.Database
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.KoinApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ricardo.analytics.AiAnalyticsTracker
import ricardo.analytics.AiEventTracker
import search.RecentSearchesRepository
import search.RecentSearchesRepositoryImpl
import search.state.SearchViewModel
import selling2.ImageManagerImpl
import selling2.RecommendationsRepositoryImpl
import serviceprovider.NetworkClient
import app.filter.SearchRepository as SimilarArticlesRepository

/**
 * The search screen (suggestions, autocomplete, recent searches, article-number jump): its view model and the recent
 * searches, kept in the app database's recentSearch table. Similar articles (for an article, for a photo): the
 * recommendations service, its repository and interactor, the photo source and the similar articles' view model
 * (its filters as JSON: distance, price, size; then the article).
 */
val searchSuggestModule = module {
    single { Database(get()) }
    single<RecentSearchesRepository> { RecentSearchesRepositoryImpl(get(named("io")), get()) }
    viewModel { SearchViewModel(get(named("main")), get(), get(), get()) }

    single<RecommendationsService> { RecommendationsServiceImpl(get<KoinApplication>().koin.get<NetworkClient>()) }
    single<RecommendationsRepository> { RecommendationsRepositoryImpl(get(), get()) }
    single<FilterMapper> { DefaultFilterMapper() }
    single<ImageSearchSource> { ImageManagerImpl(get(named("io")), androidContext(), get()) }
    single<SimilarArticlesRepository> { RecommendationsInteractorImpl(get(), get(), get()) }
    single<AiEventTracker> { AiAnalyticsTracker(get(), get()) }
    viewModel { (distance: String?, price: String?, size: String?, articleId: String) ->
        SimilarArticlesResultViewModel(get(named("main")), distance, price, size, articleId, get(), get(), get(), get())
    }
}
