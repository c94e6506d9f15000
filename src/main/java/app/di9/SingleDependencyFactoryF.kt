/*
 * Scopes a ShippedAsSwissPostBehaviour whose shippedAsSwissPostBehaviour parameter is filled by a
 * type lookup in the container.
 */
package app.di9

import nextaction3.ShippedAsSwissPostBehaviour
import org.koin.dsl.ScopeDSL

val shippedAsSwissPostModule: ScopeDSL.() -> Unit = {
    scoped { ShippedAsSwissPostBehaviour(shippedAsSwissPostBehaviour = get()) }
}
