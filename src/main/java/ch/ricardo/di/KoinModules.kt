package ch.ricardo.di

/**
 * The modules RicardoApplication starts Koin with.
 */
val appModules = listOf(
    networkModule,
)
