/*
 * Adds a scoped DaldeVioInteractorImpl whose four constructor arguments Koin resolves by type, in
 * parameter order.
 */
package app.di9

import org.koin.dsl.ScopeDSL
import ch.ricardo.daldevio.DaldeVioInteractorImpl

val daldeVioInteractorModule: ScopeDSL.() -> Unit = {
    scoped {
        DaldeVioInteractorImpl(get(), get(), get(), get())
    }
}
