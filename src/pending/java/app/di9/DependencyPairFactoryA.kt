/*
 * Provides a scoped SearchIndex, created on first request from two dependencies that Koin resolves
 * by type.
 */
package app.di9

import org.koin.dsl.ScopeDSL
import actions.SearchIndex

val searchModule: ScopeDSL.() -> Unit = {
    scoped {
        SearchIndex(
            get(),
            get()
        )
    }
}
