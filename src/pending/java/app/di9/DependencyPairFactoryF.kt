/*
 * Supplies one SecuredMarkAsReceivedBehaviour per Koin scope, with its two constructor arguments
 * resolved by type when it is created.
 */
package app.di9

import nextaction.SecuredMarkAsReceivedBehaviour
import org.koin.dsl.ScopeDSL

val securedAction2latestModule: ScopeDSL.() -> Unit = {
    scoped {
        SecuredMarkAsReceivedBehaviour(
            get(),
            get()
        )
    }
}
