/*
 * Defines a scoped ConfirmOrderBehaviour, created on first request with two arguments resolved by
 * Koin.
 */
package app.di9

import nextaction.ConfirmOrderBehaviour
import org.koin.dsl.ScopeDSL

val actionModule: ScopeDSL.() -> Unit = {
    scoped {
        ConfirmOrderBehaviour(
            get(),
            get()
        )
    }
}
