/*
 * Registers a scoped TempWebViewInteractor built from eight arguments, each resolved by type; the
 * get() calls map by position onto its constructor parameters.
 */
package app.di9

import app.orderdetail.TempWebViewInteractor
import org.koin.dsl.ScopeDSL

val interactorFactoryModule: ScopeDSL.() -> Unit = {
    scoped {
        TempWebViewInteractor(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
