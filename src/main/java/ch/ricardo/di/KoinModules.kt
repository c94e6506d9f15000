package ch.ricardo.di

import app.incident.module as incidentModule
import ch.ricardo.data.di.coroutineContextModule

/**
 * The app's Koin modules, loaded by RicardoApplication's startKoin: one line a module; each area
 * adds its own.
 */
val appModules = listOf(
    coroutineContextModule,
    incidentModule,
    networkModule,
    accountModule,
    homeModule,
    baseViewModelModule,
    savedItemsModule,
    encryptionModule,
    feedbackModule,
    pushModule,
    consentModule,
    foundationModule,
    shellModule,
    checkoutModule,
    productModule,
    ordersModule,
    sellingModule,
    searchModule,
    searchSuggestModule,
    lensModule,
)
