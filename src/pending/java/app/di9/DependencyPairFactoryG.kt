/*
 * Binds FeedLoader as scoped and resolves its two constructor dependencies from the container on
 * first use.
 */
package app.di9

import nextaction.FeedLoader
import org.koin.dsl.ScopeDSL

val orderLoader2Module: ScopeDSL.() -> Unit = {
    scoped {
        FeedLoader(
            get(),
            get()
        )
    }
}
