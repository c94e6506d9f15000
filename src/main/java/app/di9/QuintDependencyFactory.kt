/*
 * Provides a scoped ShipWithSwissPostBehaviour built from five dependencies resolved by type; if
 * any binding is missing, resolution fails when the instance is first requested.
 */
package app.di9

import nextaction3.ShipWithSwissPostBehaviour
import org.koin.dsl.ScopeDSL

val shipWithSwissPostModule: ScopeDSL.() -> Unit = {
    scoped {
        ShipWithSwissPostBehaviour(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
