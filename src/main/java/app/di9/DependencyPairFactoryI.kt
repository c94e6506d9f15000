/*
 * Gives each Koin scope a single MarkArticleAsShippedBehaviour, built on first request from two
 * dependencies the scope resolves by type.
 */
package app.di9

import nextaction3.MarkArticleAsShippedBehaviour
import org.koin.dsl.ScopeDSL

val markArticleAsShippedModule: ScopeDSL.() -> Unit = {
    scoped {
        MarkArticleAsShippedBehaviour(
            get(),
            get()
        )
    }
}
