/*
 * Registers a scoped CacheWarmer and fills buyingCategoryActions from the scope's type-based
 * dependency resolution.
 */
package app.di9

import nextaction.CacheWarmer
import org.koin.dsl.ScopeDSL

val initializers2Module: ScopeDSL.() -> Unit = {
    scoped { CacheWarmer(buyingCategoryActions = get()) }
}
