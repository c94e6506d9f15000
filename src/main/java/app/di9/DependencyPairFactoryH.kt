/*
 * Registers one scoped SellerMarkAsPaidBehaviour per Koin scope, and Koin resolves both of its
 * constructor arguments by type.
 */
package app.di9

import nextaction3.SellerMarkAsPaidBehaviour
import org.koin.dsl.ScopeDSL

val sellerMarkAsPaidModule: ScopeDSL.() -> Unit = {
    scoped {
        SellerMarkAsPaidBehaviour(
            get(),
            get()
        )
    }
}
