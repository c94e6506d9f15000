/*
 * Registers a scoped UserFilterMapperImpl, which needs nothing resolved from the container.
 */
package app.di9

import filter.searchuser.UserFilterMapperImpl
import org.koin.dsl.ScopeDSL

val factoriesModule: ScopeDSL.() -> Unit = {
    scoped { UserFilterMapperImpl() }
}
