package ch.ricardo.di

import app.filter.SellingInteractor
import app.filter.SellingInteractorImpl
import detection2.DetectionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.KoinApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import scanning.ScanningService
import scanning.ScanningServiceImpl
import selling2.SellingRepository
import selling2.SellingRepositoryImpl
import serviceprovider.NetworkClient

/**
 * The lens (photo search, RicardoAIFragment): its view model; the listing generated from a photo that the same view
 * model asks for on its selling step (the scanning service, its repository and interactor). The photo source and the
 * similar articles' repository are in searchSuggestModule.
 */
val lensModule = module {
    single<ScanningService> { ScanningServiceImpl(get<KoinApplication>().koin.get<NetworkClient>()) }
    single<SellingRepository> { SellingRepositoryImpl(get(), get()) }
    single<SellingInteractor> { SellingInteractorImpl(get(), get()) }
    viewModel { DetectionViewModel(get(named("main")), get(), get(), get(), get(), get(), get(), get(), get()) }
}
