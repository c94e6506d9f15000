/*
 * Registers modules into a registry it owns, always with overriding allowed, and times the call
 * only when INFO logging is on.
 */
package di.loader

import org.koin.core.logger.Level as LogLevel

class ModuleLoader {
    val registry: ModuleRegistry = ModuleRegistry()
    val allowOverride = true
    fun loadModules(modules: ArrayList<Module>)
    {
        val logger = registry.logger

        if (logger.isEnabled(LogLevel.INFO)) {
            val start = System.nanoTime()
            // eager instances are not created while loading
            registry.register(modules,allowOverride,false)
            val stop =System.nanoTime()
            // Nanoseconds become fractional milliseconds, e.g. 2_500_000 ns gives 2.5.
            val durationMs = (stop-start)/1_000_000.0
            // Counts every definition in the registry after registration, not only those from this
            // call.
            val count = registry.instanceRegistry.definitions.size
            registry.logger.log(LogLevel.INFO, "Started $count definitions in $durationMs ms")
        }
        else
        {
            registry.register(modules,allowOverride,false)
        }

    }
}
