package ch.ricardo.di

import deliverymethod.Database
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import search.RecentSearchesRepository
import search.RecentSearchesRepositoryImpl
import search.state.SearchViewModel

/**
 * The search screen (suggestions, autocomplete, recent searches, article-number jump): its view model and the recent
 * searches, kept in the app database's recentSearch table.
 */
val searchSuggestModule = module {
    single { Database(get()) }
    single<RecentSearchesRepository> { RecentSearchesRepositoryImpl(get(named("io")), get()) }
    viewModel { SearchViewModel(get(named("main")), get(), get(), get()) }
}
