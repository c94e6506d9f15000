/*
 * Holds one Koin Module, built through ModuleSetup.buildModule from a ConditionSwitchFunction(6)
 * declaration.
 */
package app.di.modules2

import condition.ConditionSwitchFunction
import org.koin.core.module.Module
import app.environment.ModuleSetup.Companion.buildModule as module

object SessionModule {
    val definition: Module = module(moduleDeclaration = ConditionSwitchFunction(6))
}
