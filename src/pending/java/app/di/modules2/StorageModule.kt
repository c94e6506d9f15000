package app.di.modules2

import app.navigation2.DispatcherModuleConfigurator
import org.koin.core.module.Module
import org.koin.dsl.module

object StorageModule {
    /**
     * All of this module's content comes from DispatcherModuleConfigurator.
     */
    val definition: Module = module(moduleDeclaration = DispatcherModuleConfigurator(3))
}
