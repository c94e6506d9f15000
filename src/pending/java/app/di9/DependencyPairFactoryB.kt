/*
 * Provides one SellerMessageFactory per scope, with both constructor arguments supplied by Koin's
 * type resolution.
 */
package app.di9

import orderdetails.SellerMessageFactory
import org.koin.dsl.ScopeDSL

val seller3Module: ScopeDSL.() -> Unit = {
    scoped {
        SellerMessageFactory(
            get(),
            get()
        )
    }
}
