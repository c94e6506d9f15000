/*
 * Registers coroutine dispatchers as singletons and coroutine scopes as per-injection factories in
 * a Koin module, each looked up by a string qualifier.
 */
package ch.ricardo.data.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.qualifier.named
import org.koin.dsl.module

val coroutineContextModule = module {
    /**
     * Dispatchers
     */
    single<CoroutineDispatcher>(named("main")) { Dispatchers.Main }
    single<CoroutineDispatcher>(named("io")) { Dispatchers.IO }
    single<CoroutineDispatcher>(named("default")) { Dispatchers.Default }

    // A factory builds a fresh scope on each injection, and SupervisorJob stops one failed child
    // from cancelling its siblings.
    factory<CoroutineScope>(named("uiScope")) {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }
    factory<CoroutineScope>(named("workerScope")) {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }
}
