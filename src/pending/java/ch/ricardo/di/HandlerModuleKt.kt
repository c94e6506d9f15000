/*
 * Registers Koin singletons for a Handler and a BitmapHandler, the latter built from the "default"
 * qualified binding.
 */
package ch.ricardo.di

import ch.ricardo.util.image.BitmapHandler
import handler.Handler
import handler.HandlerImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

val handlerModule = module {
    single<Handler> { HandlerImpl() }

    single { BitmapHandler(get(named("default"))) }
}
