/*
 * Holds one Koin module, built once from DestinationDispatcher(1).
 */
package app.cache

import app.navigation2.DestinationDispatcher
import moduledsl.createModule
import org.koin.core.module.Module

object CacheHolder {
    val cache: Module = createModule(DestinationDispatcher(1))
}
