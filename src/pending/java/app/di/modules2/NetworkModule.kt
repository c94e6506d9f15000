/*
 * Holds one Koin Module, built through ModuleSetup.buildModule from NavErrorHandlers(5).
 */
package app.di.modules2

import app.navigation2.NavErrorHandlers
import org.koin.core.module.Module
import app.environment.ModuleSetup.Companion.buildModule as module

object NetworkModule {
    val definition: Module = module(moduleDeclaration = NavErrorHandlers(5))
}
