/*
 * Holds one Koin Module, built through ModuleSetup.buildModule from ConditionLambda(6).
 */
package app.di.modules2

import condition.ConditionLambda
import org.koin.core.module.Module
import app.environment.ModuleSetup.Companion.buildModule as module

object PreferencesModule {
    val definition: Module = module(moduleDeclaration = ConditionLambda(6))
}
