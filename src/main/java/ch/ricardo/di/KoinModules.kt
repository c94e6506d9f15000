package ch.ricardo.di

import ch.ricardo.data.di.coroutineContextModule

/**
 * The modules RicardoApplication starts Koin with.
 */
val appModules = listOf(
    networkModule,
    encryptionModule,
    coroutineContextModule,
)
