package ch.ricardo.di

import app.selling.analytics.ListingFlowAnalytics
import app.selling.analytics.ListingFlowTracker
import ch.ricardo.ui.lanbeRel.compose.CyteLorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The selling area's definitions: the sell tab's view model (tips, profile and IBAN checks) and the listing flow's
 * tracker.
 */
val sellingModule = module {
    viewModel { CyteLorViewModel(get(), get(), get(), get(named("main"))) }
    single<ListingFlowTracker> { ListingFlowAnalytics(get()) }
}
