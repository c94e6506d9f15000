/*
 * Holds one Koin Module, built through ModuleSetup.buildModule from a
 * DispatcherModuleConfigurator(3) declaration.
 */
package app.di.modules2

import app.navigation2.DispatcherModuleConfigurator
import org.koin.core.module.Module
import app.environment.ModuleSetup.Companion.buildModule as module

object StorageModule {
    val definition: Module = module(moduleDeclaration = DispatcherModuleConfigurator(3))
}
