/*
 * Binds a scoped DefaultOrderMapper, passing cancellationMapper as a named argument filled from
 * the scope's type lookup.
 */
package app.di9

import app.orders.DefaultOrderMapper
import org.koin.dsl.ScopeDSL

val orderMapperModule: ScopeDSL.() -> Unit = {
    scoped { DefaultOrderMapper(cancellationMapper = get()) }
}
