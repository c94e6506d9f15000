/*
 * Registers MarkAsReceivedBehaviour as a single instance per scope; both constructor parameters
 * are resolved by type when it is created.
 */
package app.di9

import nextaction.MarkAsReceivedBehaviour
import org.koin.dsl.ScopeDSL

val actionsModule2: ScopeDSL.() -> Unit = {
    scoped {
        MarkAsReceivedBehaviour(
            get(),
            get()
        )
    }
}
