package ch.ricardo.di

import app.cockpit.CockpitViewModel
import app.di.ServiceLocator
import app.feed.FeedViewModel
import app.jalvetor.ProtoDefaults
import app.jalvetor.JalveTorViewModel
import app.promo.BookmarkInteractor
import app.promo.BookmarkInteractorImpl
import app.savedsearches.SavedSearchesViewModel
import bookmark.BookmarkRepository
import bookmark.BookmarkRepositoryImpl
import bookmark.BookmarkService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import saved.search.SavedSearchMapper
import saved.search.SavedSearchMapperImpl
import saved.search.SavedSellerMapper
import saved.search.SavedSellerMapperImpl

/**
 * Saved items (the cockpit's tabs): the bookmark service, repository and interactor (saving and removing articles,
 * searches and sellers), the mappers of the saved searches and sellers, and the view models of the
 * saved searches and saved sellers tabs; the saved tab's view model (with its link or push arguments) and the watchlist's.
 */
val savedItemsModule = module {
    single<BookmarkService> { get<ServiceLocator>().resolve(BookmarkService::class) }
    single<BookmarkRepository> { BookmarkRepositoryImpl(get(), get(), get(), get(), get(), get()) }
    single<BookmarkInteractor> { BookmarkInteractorImpl(get(), get()) }
    single<SavedSearchMapper> { SavedSearchMapperImpl(get()) }
    single<SavedSellerMapper> { SavedSellerMapperImpl(get()) }
    viewModel { SavedSearchesViewModel(get(named("main")), get(), get()) }
    viewModel { JalveTorViewModel(get(named("main")), get(named("default")), get(), get()) }
    factory { ProtoDefaults() }
    viewModel { params -> CockpitViewModel(get(named("main")), get(), get(), get(), params.get()) }
    viewModel { FeedViewModel(get(named("main")), get(), get(named("default")), get(), get(), get(), get()) }
}
