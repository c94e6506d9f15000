package app.di9

import app.orders.DefaultOrderMapper
import org.koin.dsl.ScopeDSL

val mappers3latestModule: ScopeDSL.() -> Unit = {
    scoped { DefaultOrderMapper(cancellationMapper = get()) }
}
