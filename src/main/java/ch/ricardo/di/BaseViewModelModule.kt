package ch.ricardo.di

import app.messages.StringProvider
import app.tracking.ErrorReporter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What every compose view model (app.base.compose.BaseViewModel) resolves on first use: its error reporter and its texts.
 */
val baseViewModelModule = module {
    single { ErrorReporter() }
    single { StringProvider(androidContext()) }
}
