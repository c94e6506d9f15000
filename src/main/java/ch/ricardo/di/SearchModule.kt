package ch.ricardo.di

import app.categories2.CategoriesViewModel
import app.di.ServiceLocator
import app.search.navigation.SearchResultDomain
import app.search.navigation.SearchResultDomainImpl
import app.promo.FilterMapper
import app.singleselect.SingleSelectOptionViewModel
import app.tracking.events.FilterAnalytics
import app.tracking.events.SearchingCategoryFilterTracker
import ch.ricardo.ui.filters.FiltersFragment
import ch.ricardo.ui.filters.FiltersProtoBuilder
import ch.ricardo.ui.filters.FiltersViewModel
import rangefilter.RangeFilterViewModel
import filter.option.multi.MultiSelectOptionViewModel
import locationfilter.LocationFilterFragmentArgs
import locationfilter.LocationFilterViewModel
import ch.ricardo.ui.searchResult.SearchResultViewModel
import search.analytics.SearchTracker
import search.analytics.SearchTrackerImpl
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
 * its answers, and the paging domain of the results screen; the results screen's view model (its arguments as the
 * parameter), the filters' chips and the search's analytics.
 */
val searchModule = module {
    single<SearchApi> { get<ServiceLocator>().resolve(SearchApi::class) }
    single<RefinementMapper> { RefinementMapperImpl(get()) }
    single<SearchResultMapper> { SearchResultMapperImpl(get(), get()) }
    single<SearchRepository> { SearchRepositoryImpl(get(), get(), get(), get(), get()) }
    factory<SearchResultDomain> { SearchResultDomainImpl(get()) }
    viewModel { CategoriesViewModel(get(named("main")), get(), get(), get()) }
    factory { FilterMapper(get(), get()) }
    single<SearchTracker> { SearchTrackerImpl(get(), get(), get()) }
    viewModel { params ->
        SearchResultViewModel(
            get(named("main")), get(named("default")), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), params.get(),
        )
    }
    // The filters screen, its single-select (sorting) and range screens, their arguments as the parameter
    single<FilterAnalytics> { SearchingCategoryFilterTracker(get()) }
    viewModel { params -> FiltersViewModel(get(named("main")), get(), get(), get(), params.get()) }
    viewModel { params -> SingleSelectOptionViewModel(get(named("main")), get(), params.get()) }
    viewModel { params -> RangeFilterViewModel(get(named("main")), get(), get(), params.get()) }
    // its multi-choice and location screens (the location screen passes its navigation arguments whole)
    viewModel { params -> MultiSelectOptionViewModel(get(named("main")), get(), get(), params.get()) }
    viewModel { params -> LocationFilterViewModel(get(named("main")), get(), get(), get(), params.get<LocationFilterFragmentArgs>().locationFilterArgs) }
    scope<FiltersFragment> { scoped { FiltersProtoBuilder() } }
}
