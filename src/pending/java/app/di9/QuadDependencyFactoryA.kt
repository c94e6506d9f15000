/*
 * Provides a scoped NextActionInteractorImpl, whose four positional dependencies Koin looks up by
 * type on first request.
 */
package app.di9

import app.orders.NextActionInteractorImpl
import org.koin.dsl.ScopeDSL

val nextActionModule: ScopeDSL.() -> Unit = {
    scoped {
        NextActionInteractorImpl(get(), get(), get(), get())
    }
}
