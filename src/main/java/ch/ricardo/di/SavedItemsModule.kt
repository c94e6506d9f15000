package ch.ricardo.di

import app.jalvetor.JalveTorViewModel
import app.savedsearches.SavedSearchesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import saved.search.SavedSearchMapper
import saved.search.SavedSearchMapperImpl
import saved.search.SavedSellerMapper
import saved.search.SavedSellerMapperImpl

/**
 * Saved items (the cockpit's tabs): the mappers of the saved searches and sellers, and the view models of the
 * saved searches and saved sellers tabs.
 */
val savedItemsModule = module {
    single<SavedSearchMapper> { SavedSearchMapperImpl(get()) }
    single<SavedSellerMapper> { SavedSellerMapperImpl(get()) }
    viewModel { SavedSearchesViewModel(get(named("main")), get(), get()) }
    viewModel { JalveTorViewModel(get(named("main")), get(named("default")), get(), get()) }
}
