/*
 * Registers SoldOrderDetailsMapper per scope and injects userMessageMapper by name from a type
 * lookup in the container.
 */
package app.di9

import orderdetails.SoldOrderDetailsMapper
import org.koin.dsl.ScopeDSL

val mappers2Module: ScopeDSL.() -> Unit = {
    scoped { SoldOrderDetailsMapper(userMessageMapper = get()) }
}
