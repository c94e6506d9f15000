/*
 * Exposes one Koin-injected instance of type c, resolved lazily on first access.
 */
package ch.ricardo.data.shared.googlePay

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import u0.e.b.e.p.c

object GooglePayUtils : KoinComponent {
    val lazyPaymentClient: c by inject()
}
