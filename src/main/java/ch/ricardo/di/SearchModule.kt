package ch.ricardo.di

import app.categories2.CategoriesViewModel
import app.di.ServiceLocator
import app.search.navigation.SearchResultDomain
import app.search.navigation.SearchResultDomainImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import search.SearchApi
import search.SearchRepository
import search.SearchRepositoryImpl
import search2.RefinementMapper
import search2.RefinementMapperImpl
import search2.SearchResultMapper
import search2.SearchResultMapperImpl

/**
 * Search and browse: the category tree screen's view model (offers counts from the category facets); the search service (search, autocomplete, category facets), its repository and the mapping of
 * its answers, and the paging domain of the results screen.
 */
val searchModule = module {
    single<SearchApi> { get<ServiceLocator>().resolve(SearchApi::class) }
    single<RefinementMapper> { RefinementMapperImpl(get()) }
    single<SearchResultMapper> { SearchResultMapperImpl(get(), get()) }
    single<SearchRepository> { SearchRepositoryImpl(get(), get(), get(), get(), get()) }
    factory<SearchResultDomain> { SearchResultDomainImpl(get()) }
    viewModel { CategoriesViewModel(get(named("main")), get(), get(), get()) }
}
