/*
 * Registers OrderDetailEnrichmentRepositoryImpl per scope; its three arguments are resolved by
 * type when it is first requested.
 */
package app.di9

import app.orderdetail.enrichment.OrderDetailEnrichmentRepositoryImpl
import org.koin.dsl.ScopeDSL

val orderPreviewModule: ScopeDSL.() -> Unit = {
    scoped {
        OrderDetailEnrichmentRepositoryImpl(get(), get(), get())
    }
}
